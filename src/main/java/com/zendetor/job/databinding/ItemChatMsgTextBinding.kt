/*
 * Binds the plain-text row: the container whose gravity places the bubble by sender, and the
 * bubble text inside it, both found once by requireViewById.
 */
package com.zendetor.job.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zendetor.job.R

/**
 * View binding of item_chat_msg_text, written by hand as the generator would name it.
 */
class ItemChatMsgTextBinding private constructor(val root: LinearLayout) {
    val llText: LinearLayout = root.requireViewById(R.id.ll_text)
    val tvMsgText: TextView = root.requireViewById(R.id.tv_msg_text)

    companion object {
        fun inflate(inflater: LayoutInflater): ItemChatMsgTextBinding =
            ItemChatMsgTextBinding(inflater.inflate(R.layout.item_chat_msg_text, null, false) as LinearLayout)
    }
}
