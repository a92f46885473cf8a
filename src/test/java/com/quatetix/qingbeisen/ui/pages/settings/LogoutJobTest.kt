/*
 * Drives the whole app through MainActivity against the test backend inherited from
 * BackendJobTest. Each test registers a member, marks consent as given so no privacy dialog
 * appears, launches the activity and logs in from home. One test then logs out by hand; the other
 * makes the backend forget the session. Both end in assertStoredLoginCleared, which reads
 * DataUtils directly instead of the screen, so it must run only after the UI has settled.
 */
package com.quatetix.qingbeisen.ui.pages.settings

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.logInFromHome
import com.quatetix.qingbeisen.JobTestSupport.registerMember
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.utils.DataUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** J21: logging out from settings, and the forced logout when the backend answers 100001. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogoutJobTest : BackendJobTest() {
    /**
     * The three facets of the stored session are checked together: the login flag, the server code
     * (reset to the empty string, not to null) and the parsed login info object.
     */
    private fun assertStoredLoginCleared() {
        assertFalse(DataUtils.isLogin)
        assertEquals("", DataUtils.serverCode)
        assertNull(DataUtils.getLoginInfoObj())
    }

    /**
     * Waits for the nickname instead of the tab label, because the label is visible before the
     * page has loaded the member. The callers pass a nickname ending in the last four digits of
     * the registered mobile.
     */
    private fun openMyPage(nickname: String) {
        rule.onNodeWithText("我的").performClick()
        rule.waitForText(nickname)
    }

    @Test
    fun logoutAsksToConfirmAndOpensHomeLoggedOut() {
        backend.registerMember("13800002101", "pw2101")
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.logInFromHome("13800002101", "pw2101")
            openMyPage("青贝森用户2101")
            rule.onNodeWithText("设置").performScrollTo().performClick()
            rule.waitForText("退出登录")
            rule.onNodeWithText("退出登录").performClick()
            rule.waitForText("确定退出登录吗？")
            rule.onNodeWithText("退出").performClick()
            // Both conditions are needed because 首页 can already be composed under the settings
            // page. Only the absence of 退出登录 shows that settings was left.
            rule.waitUntil(15_000) { rule.shows("首页") && !rule.shows("退出登录") }
            assertStoredLoginCleared()
            // logged out, 我的 asks for a login again
            rule.onNodeWithText("我的").performClick()
            rule.waitForText("密码登录")
        }
    }

    @Test
    fun expiredSessionOpensLoginOnceAndClearsTheStoredLogin() {
        backend.registerMember("13800002102", "pw2102")
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.logInFromHome("13800002102", "pw2102")
            // the session is gone before 我的 opens (an earlier getMemberInfo still in flight would
            // store its member again after the denial): member calls now answer 100001
            backend.reset()
            // 我的 asks for the member and the accounts: both answers deny
            rule.onNodeWithText("我的").performClick()
            rule.waitForText("密码登录")
            // waitForIdle lets both denied answers finish before DataUtils is read, so a late
            // write cannot land after the assertion.
            rule.waitForIdle()
            assertStoredLoginCleared()
            // one login screen only: back leaves it for home
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // If each denial had opened its own login screen, one back press would reveal a second
            // 密码登录, and this wait would time out after 15 seconds.
            rule.waitUntil(15_000) { rule.shows("首页") && !rule.shows("密码登录") }
        }
    }
}
