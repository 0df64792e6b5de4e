/*
 * Binds the location row: the tappable container plus the title and address texts inside it, all
 * found once by requireViewById when inflate builds the binding.
 */
package com.zendetor.job.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zendetor.job.R

/**
 * View binding of item_chat_msg_location, written by hand as the generator would name it.
 */
class ItemChatMsgLocationBinding private constructor(val root: LinearLayout) {
    val llLocation: LinearLayout = root.requireViewById(R.id.ll_location)
    val tvTitle: TextView = root.requireViewById(R.id.tv_title)
    /**
     * A long press on the row copies this view's text.
     */
    val tvAddress: TextView = root.requireViewById(R.id.tv_address)

    companion object {
        fun inflate(inflater: LayoutInflater): ItemChatMsgLocationBinding =
            ItemChatMsgLocationBinding(inflater.inflate(R.layout.item_chat_msg_location, null, false) as LinearLayout)
    }
}
