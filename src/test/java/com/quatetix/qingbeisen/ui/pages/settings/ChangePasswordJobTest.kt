/*
 * Resets a member's password with the SMS-code form, once from the login page and once from
 * settings. Each change is proven by trying both passwords on the login page. The code is read
 * back from the test backend, where it appears once the app has asked for it. Both tests share two
 * helpers, which address the text fields by their order on the open page.
 */
package com.quatetix.qingbeisen.ui.pages.settings

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.logInFromHome
import com.quatetix.qingbeisen.JobTestSupport.openFromMine
import com.quatetix.qingbeisen.JobTestSupport.registerMember
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.JobTestSupport.waitForToast
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.utils.DataUtils
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** J20: the password reset with an SMS code, from login (忘记密码) and from settings (修改密码). */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangePasswordJobTest : BackendJobTest() {
    /**
     * Addresses an editable field by its position, so both helpers depend on the field order of
     * each page.
     */
    private fun field(i: Int) = rule.onAllNodes(hasSetTextAction())[i]

    /**
     * Fills the open password page for [mobile] with a fresh code and [password], and submits it. Its
     * success toast is not awaited: under the test clock the page is gone before the toast is shown.
     */
    private fun resetPassword(mobile: String, password: String) {
        field(0).performTextInput(mobile)
        rule.onNodeWithText("获取验证码").performClick()
        // Polls the backend for a code held for this mobile under 02, so the code field is filled
        // only after the request has been handled.
        rule.waitUntil(15_000) { backend.smsCode(mobile, "02") != null }
        field(1).performTextInput(backend.smsCode(mobile, "02")!!)
        // The new password goes into both the password field and its confirmation.
        field(2).performTextInput(password)
        field(3).performTextInput(password)
        rule.onNodeWithText("确定").performClick()
    }

    /** On the login page: [password] is refused, or logs in when [accepted]. */
    private fun tryLogin(mobile: String, password: String, accepted: Boolean) {
        // Each field is cleared before typing, because both attempts use the same login page and
        // performTextInput adds to the existing text.
        field(0).performTextClearance()
        field(0).performTextInput(mobile)
        field(1).performTextClearance()
        field(1).performTextInput(password)
        rule.onNodeWithText("登录").performClick()
        // Success is judged by the stored login flag. Refusal is judged by the toast together with
        // the flag still being false.
        if (accepted) rule.waitUntil(15_000) { DataUtils.isLogin }
        else rule.waitForToast("账号或密码错误").also { assertFalse(DataUtils.isLogin) }
    }

    @Test
    fun forgottenPasswordIsResetFromLogin() {
        backend.registerMember("13800002001", "old2001")
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitForText("我的")
            rule.onNodeWithText("我的").performClick()
            rule.waitForText("密码登录")
            rule.onNodeWithText("忘记密码").performClick()
            // The reset page is recognised by the login title going away while the 忘记密码 text
            // remains.
            rule.waitUntil(15_000) { !rule.shows("密码登录") && rule.shows("忘记密码") }
            resetPassword("13800002001", "new2001")

            rule.waitForText("密码登录")
            // The old password is tried first. The refused attempt leaves the user logged out, so
            // the new password can be tried on the same page.
            tryLogin("13800002001", "old2001", accepted = false)
            tryLogin("13800002001", "new2001", accepted = true)
        }
    }

    @Test
    fun passwordIsChangedFromSettings() {
        backend.registerMember("13800002002", "old2002")
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.logInFromHome("13800002002", "old2002")
            rule.openFromMine("设置", "修改密码")
            rule.onNodeWithText("修改密码").performClick()
            // The reset page is recognised by its title showing while the logout button, present
            // only on settings, is gone.
            rule.waitUntil(15_000) { rule.shows("修改密码") && !rule.shows("退出登录") }
            resetPassword("13800002002", "new2002")
            // log out (J21) and back in: only the new password is taken
            rule.waitForText("退出登录")
            rule.onNodeWithText("退出登录").performClick()
            // Logging out asks for confirmation, which 退出 answers.
            rule.onNodeWithText("退出").performClick()
            // Logging out returns to the home tab with the login flag cleared.
            rule.waitUntil(15_000) { !DataUtils.isLogin && rule.shows("首页") }
            rule.onNodeWithText("我的").performClick()
            rule.waitForText("密码登录")
            tryLogin("13800002002", "old2002", accepted = false)
            tryLogin("13800002002", "new2002", accepted = true)
        }
    }
}
