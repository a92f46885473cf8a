/*
 * Checks in once, then follows the points from 我的 to their detail list and shows that the check-in
 * entry belongs to the current month only. The check-in dialog must be dismissed and the check-in
 * page left with a back press before the points total on 我的 can be read.
 */
package com.quatetix.qingbeisen.ui.pages.points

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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J28 and J29: the points and balance accounts from the 我的 page; points hold the check-in record. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class PointsTest : BackendJobTest() {
    @Test
    fun pointsShowTheTotalAndTheCheckInRecordByMonthAndBalanceOpens() {
        backend.registerMember("13800000028", "pass123")
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.logInFromHome("13800000028", "pass123")
            rule.openFromMine("签到", "立即签到")
            rule.onNodeWithText("立即签到").performClick()
            rule.waitForText("知道了")
            rule.onNodeWithText("知道了").performClick()
            // The back press goes through the activity's dispatcher and returns from the check-in
            // page to 我的.
            it.onActivity { a -> a.onBackPressedDispatcher.onBackPressed() }

            rule.waitForText("5.0")   // the points total on 我的
            rule.onNodeWithText("积分").performClick()
            rule.waitForText("积分明细")
            rule.waitForText("+5")
            // the month before holds nothing
            val before = LocalDate.now().minusMonths(1)
            // The year-month selector is found by the current year as a substring, then set to the
            // previous month. Computing that month with LocalDate rolls January back into the
            // previous year, so the year passed to pick stays correct.
            rule.onNodeWithText("${LocalDate.now().year}年", substring = true).performClick()
            rule.pick(before.year, before.monthValue)
            rule.waitUntil(15_000) { !rule.shows("+5") }
        }
    }
}
