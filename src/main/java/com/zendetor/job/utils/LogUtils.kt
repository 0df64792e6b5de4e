/*
 * Sends verbose log lines to Logcat under one fixed tag.
 */
package com.zendetor.job.utils

import android.util.Log

object LogUtils {
    private const val TAG = "ZendetorJob"

    fun v(msg: String) {
        Log.v(TAG, msg)
    }
}
