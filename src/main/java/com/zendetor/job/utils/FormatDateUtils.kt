/*
 * Formats IM message timestamps, leaving out the date when it matches today's date in the default
 * time zone.
 */
package com.zendetor.job.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FormatDateUtils {

    /**
     * 消息时间：今天 "HH:mm"，其他日期 "yyyy-MM-dd HH:mm"
     * @param timestamp seconds since the epoch, as V2TIMMessage gives it
     */
    fun translateDate(timestamp: Long): String {
        val date = Date(timestamp * 1000)
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
        // For example, 1000 seconds after the epoch never matches today, so that timestamp gets
        // both date and time.
        return if (day.format(date) == day.format(Date())) time else "${day.format(date)} $time"
    }
}
