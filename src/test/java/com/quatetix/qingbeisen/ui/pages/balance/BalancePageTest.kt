/*
 * Checks the balance page of a new member. It opens from 我的 with a total of 0.0 and shows the
 * current month as a year-and-month label. Tapping the label opens a picker, and picking last
 * month relabels the page.
 */
package com.quatetix.qingbeisen.ui.pages.balance

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.logInFromHome
import com.quatetix.qingbeisen.JobTestSupport.openFromMine
import com.quatetix.qingbeisen.JobTestSupport.registerMember
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.DialogTestSupport.pick
import java.time.LocalDate
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J29: the balance account from the 我的 page, its month picker. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class BalancePageTest : BackendJobTest() {
    @Test
    fun balanceShowsTheTotalAndTheMonthPickerChangesTheMonth() {
        backend.registerMember("13800000029", "pass123")
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.logInFromHome("13800000029", "pass123")
            rule.openFromMine("余额", "余额明细")
            // A new member's balance reads 0.0.
            assertTrue(rule.shows("0.0"))
            val now = LocalDate.now()
            // Year and zero-padded month, so March 2025 reads 2025年03月.
            val shown = "%d年%02d月".format(now.year, now.monthValue)
            rule.waitForText(shown)
            // minusMonths crosses years: in January 2025 this is December 2024, labelled 2024年12月.
            val before = now.minusMonths(1)
            rule.onNodeWithText(shown).performClick()
            // pick gets the year and the month number of the month before.
            rule.pick(before.year, before.monthValue)
            rule.waitForText("%d年%02d月".format(before.year, before.monthValue))
        }
    }
}
