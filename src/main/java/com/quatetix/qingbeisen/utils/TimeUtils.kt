/*
 * Converts between epoch milliseconds, Calendar, Date and formatted strings, using the default
 * locale and time zone and the pattern yyyy-MM-dd HH:mm:ss unless another is given. Each call
 * builds its own SimpleDateFormat, because its instances keep mutable parse state.
 */
package com.quatetix.qingbeisen.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtils {
    fun Long.formatTime(format: String = "yyyy-MM-dd HH:mm:ss"): String {
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        return sdf.format(this)
    }

    fun Calendar.formatTime(format: String = "yyyy-MM-dd HH:mm:ss"): String {
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        return sdf.format(this.timeInMillis)
    }

    fun String.toTimestamp(format: String = "yyyy-MM-dd HH:mm:ss"): Long {
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        // Unparseable text gives 0L, the epoch, rather than an error.
        return try {
            val date: Date? = sdf.parse(this)
            date?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    fun String.toCalendar(format: String = "yyyy-MM-dd HH:mm:ss"): Calendar {
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        // Unlike toTimestamp, failed parsing yields a Calendar set to the current time, not to the
        // epoch.
        return try {
            val calendar = Calendar.getInstance()
            val date: Date? = sdf.parse(this)
            calendar.timeInMillis = date?.time ?: 0L
            calendar
        } catch (e: Exception) {
            Calendar.getInstance()
        }
    }

    fun Date.toCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = this
        return calendar
    }

    // Plain-call forms, as callers use them: TimeUtils.formatTime(x, format).
    @JvmName("formatTimeOfLong")
    fun formatTime(value: Long, format: String = "yyyy-MM-dd HH:mm:ss"): String = value.formatTime(format)
    /**
     * The plain forms need JVM names because each would compile to the same signature as its
     * extension, such as formatTime(Calendar, String).
     */
    @JvmName("formatTimeOfCalendar")
    fun formatTime(value: Calendar, format: String = "yyyy-MM-dd HH:mm:ss"): String = value.formatTime(format)
    @JvmName("toCalendarOfString")
    fun toCalendar(value: String, format: String = "yyyy-MM-dd HH:mm:ss"): Calendar = value.toCalendar(format)
    @JvmName("toCalendarOfDate")
    fun toCalendar(value: Date): Calendar = value.toCalendar()
}
