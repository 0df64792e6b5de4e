/*
 * Copies a string to the system clipboard as a plain-text clip, replacing whatever was there
 * before.
 */
package com.zendetor.job.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object MyUtils {

    /**
     * 复制到剪贴板
     */
    fun setClipText(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
