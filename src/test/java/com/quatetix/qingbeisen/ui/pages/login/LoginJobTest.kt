/*
 * Logs in through the 我的 tab against the test backend, once by password and once by SMS code, and
 * checks the session stored in DataUtils after each. A wrong password must leave the app logged
 * out, with an error toast. For the code login, the code is read from the server, which records it
 * when the app asks for one, and is then typed in.
 */
package com.quatetix.qingbeisen.ui.pages.login

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.registerMember
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.JobTestSupport.waitForToast
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.utils.DataUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** J19: logging in from 我的, by password and by SMS code, against the backend replacement. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginJobTest : BackendJobTest() {
    /**
     * The login form's text fields by position: 0 for the mobile number, 1 for the password or the
     * code.
     */
    private fun field(i: Int) = rule.onAllNodes(hasSetTextAction())[i]

    private fun openLogin() {
        rule.waitForText("我的")
        // When logged out, the 我的 tab leads to the login page, known by its 密码登录 tab.
        rule.onNodeWithText("我的").performClick()
        rule.waitForText("密码登录")
    }

    /**
     * Back on home, logged in as [mobile], with the session the replacement handed out stored. (The
     * success toast is not awaited: under the test clock the login page is gone before it shows.)
     */
    private fun assertLoggedInAs(mobile: String) {
        // Waits until the login page is gone and the home tab is shown.
        rule.waitUntil(15_000) { !rule.shows("密码登录") && rule.shows("首页") }
        assertTrue(DataUtils.isLogin)
        // serverCode and the stored login info are both set by the login, and the info's mobile
        // must be the one typed.
        assertTrue(DataUtils.serverCode.isNotEmpty())
        assertEquals(mobile, DataUtils.getLoginInfoObj()?.mobile)
    }

    @Test
    fun passwordLoginRejectsAWrongPasswordThenLogsIn() {
        backend.registerMember("13800001901", "right19")
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use {
            openLogin()
            field(0).performTextInput("13800001901")
            field(1).performTextInput("wrong19")
            rule.onNodeWithText("登录").performClick()
            // A wrong password brings the server's error toast and no login.
            rule.waitForToast("账号或密码错误")
            assertFalse(DataUtils.isLogin)

            // The field is cleared first, as performTextInput adds to what is already there.
            field(1).performTextClearance()
            field(1).performTextInput("right19")
            rule.onNodeWithText("登录").performClick()
            assertLoggedInAs("13800001901")
        }
    }

    @Test
    fun codeLoginSendsACodeAndLogsIn() {
        backend.registerMember("13800001902", "pw1902")
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use {
            openLogin()
            rule.onNodeWithText("验证码登录").performClick()
            rule.waitForText("获取验证码")
            field(0).performTextInput("13800001902")
            rule.onNodeWithText("获取验证码").performClick()
            // Polled until the server has recorded a code for this number.
            rule.waitUntil(15_000) { backend.smsCode("13800001902", "03") != null }
            val code = backend.smsCode("13800001902", "03")!!
            // The app's toast shows the sent code, which must match the server's.
            rule.waitForToast("验证码已发送：$code")
            // The code goes into field 1, where the password would go.
            field(1).performTextInput(code)
            rule.onNodeWithText("登录").performClick()
            assertLoggedInAs("13800001902")
        }
    }
}
