/*
 * Holds a private sample that renders CheckInCalendar with matching now and calendar dates and a
 * change listener that does nothing.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.runtime.Composable

import java.util.Calendar

/**
 * 组合
 */
object CheckInCalendarComposables {
    private val checkInCalendarSample = @Composable {
        // Calendar.MONTH counts from zero, so both dates become 7 February of the current year.
        CheckInCalendar(
            now = Calendar.getInstance().apply {
                set(Calendar.DAY_OF_MONTH, 7)
                set(Calendar.MONTH, 1)
            },
            calendar = Calendar.getInstance().apply {
                set(Calendar.DAY_OF_MONTH, 7)
                set(Calendar.MONTH, 1)
            },
            changeListener = {}
        )
    }
}
