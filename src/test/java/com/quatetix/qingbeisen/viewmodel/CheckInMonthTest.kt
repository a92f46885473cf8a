/*
 * Pages CheckInViewModel's calendar with pre and next. The main looper is drained after each call,
 * so the change has landed before the shown month is compared with now. monthsBeforeNow counts
 * whole calendar months between the two, across year boundaries.
 */
package com.quatetix.qingbeisen.viewmodel

import android.os.Looper
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J27: the check-in calendar pages back freely but never past the current month. */
@RunWith(RobolectricTestRunner::class)
class CheckInMonthTest {

    private fun CheckInViewModel.monthsBeforeNow(): Int {
        val shown = calendar.value
        val today = now.value
        // Calendar.MONTH is zero-based. Example: now in month 2 of year Y and shown in month 11 of
        // year Y−1 gives 1 × 12 + 2 − 11 = 3.
        return (today[Calendar.YEAR] - shown[Calendar.YEAR]) * 12 + today[Calendar.MONTH] - shown[Calendar.MONTH]
    }

    /**
     * Runs everything queued on the main looper; the assertions depend on it after each page
     * change.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pagesBackAndForwardButNotIntoTheFuture() {
        val model = CheckInViewModel()
        // The calendar starts on the current month, so next is refused and the offset stays 0.
        model.next()
        idle()
        assertEquals(0, model.monthsBeforeNow())

        repeat(13) { model.pre(); idle() }
        assertEquals(13, model.monthsBeforeNow())

        // Fourteen steps forward from 13 months back: the last step is refused at the current
        // month.
        repeat(14) { model.next(); idle() }
        assertEquals(0, model.monthsBeforeNow())
    }
}
