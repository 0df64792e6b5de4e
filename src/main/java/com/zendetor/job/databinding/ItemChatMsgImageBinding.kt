/*
 * Exposes the picture row's image view, found once at construction by requireViewById, which
 * throws if the layout lacks it.
 */
package com.zendetor.job.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.zendetor.job.R

/**
 * View binding of item_chat_msg_image, written by hand as the generator would name it.
 */
class ItemChatMsgImageBinding private constructor(val root: FrameLayout) {
    val ivImage: ImageView = root.requireViewById(R.id.iv_image)

    companion object {
        // The cast fails if the layout's root is not a FrameLayout.
        fun inflate(inflater: LayoutInflater): ItemChatMsgImageBinding =
            ItemChatMsgImageBinding(inflater.inflate(R.layout.item_chat_msg_image, null, false) as FrameLayout)
    }
}
