/*
 * Checks the daily check-in for a new member. The month opens with no days and no points. Signing
 * in shows a dialog with the points won and the points for tomorrow. After it is dismissed, the
 * button reads 已签到 and the month counts one day and 5 points. The month arrows then move back to
 * the previous month but not forward past the current one.
 */
package com.quatetix.qingbeisen.ui.pages.checkin

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.DialogTestSupport.clickSized
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.logInFromHome
import com.quatetix.qingbeisen.JobTestSupport.openFromMine
import com.quatetix.qingbeisen.JobTestSupport.registerMember
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.MainActivity
import java.time.LocalDate
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J27: the daily check-in, from the 我的 page. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class CheckinTest : BackendJobTest() {
    @Test
    fun signTodayShowsThePointsAndTheMonthMovesBackButNotPastThisMonth() {
        backend.registerMember("13800000027", "pass123")
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.logInFromHome("13800000027", "pass123")
            rule.openFromMine("签到", "立即签到")
            val today = LocalDate.now()
            // A new member starts the month with 0 days and 0 points.
            rule.waitForText("本月已签到0 天，共获得0 积分")
            assertTrue(rule.shows("${today.monthValue}月"))

            rule.onNodeWithText("立即签到").performClick()
            rule.waitForText("知道了")
            // Matched by substring, as the dialog text holds more around these phrases.
            assertTrue(rule.shows("获取5积分", substring = true))
            assertTrue(rule.shows("明天签到可得10积分", substring = true))
            rule.onNodeWithText("知道了").performClick()
            rule.waitForText("已签到")
            // One day, and the 5 points just won.
            rule.waitForText("本月已签到1 天，共获得5 积分")

            // forward stops at this month; back goes to the month before
            rule.clickSized(20, index = 1)
            // waitForIdle lets any change of month settle before the label is checked.
            rule.waitForIdle()
            assertTrue(rule.shows("${today.monthValue}月"))
            rule.clickSized(20, index = 0)
            // monthValue wraps: in January this looks for 12月.
            rule.waitForText("${today.minusMonths(1).monthValue}月")
            // The previous month shows no sign-ins for a new member.
            rule.waitForText("本月已签到0 天，共获得0 积分")
        }
    }
}
