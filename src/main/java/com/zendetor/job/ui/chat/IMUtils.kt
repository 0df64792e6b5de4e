/*
 * Turns an IM message's custom element back into an IMChatConvBean with one shared Gson instance.
 * ChatDetailsActivity writes beans into messages as UTF-8 JSON, which is the charset used here to
 * read them.
 */
package com.zendetor.job.ui.chat

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.tencent.imsdk.v2.V2TIMMessage
import com.zendetor.job.bean.IMChatConvBean

object IMUtils {
    private val gson = Gson()

    /**
     * The custom element's JSON as an [IMChatConvBean]; null when the message has no custom
     * element or its data is not such JSON.
     */
    fun formatChatConvBean(message: V2TIMMessage): IMChatConvBean? {
        val data = message.customElem?.data ?: return null
        return try {
            gson.fromJson(String(data, Charsets.UTF_8), IMChatConvBean::class.java)
        } catch (e: JsonParseException) {
            // Malformed JSON yields null instead of an exception.
            null
        }
    }
}
