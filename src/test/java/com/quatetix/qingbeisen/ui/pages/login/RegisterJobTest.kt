/*
 * Drives account creation end to end through the real activity against the backend replacement.
 * The path goes from 我的 to the login page, then to 注册. There a too-short number is rejected, a
 * code is requested and read back from the backend, and the form is filled and the agreement
 * ticked. The new account then logs in. The steps only work in this order: the code exists only
 * after 获取验证码 is pressed, and the login inputs are reached only once registering has returned to
 * that page.
 */
package com.quatetix.qingbeisen.ui.pages.login

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.JobTestSupport.waitForToast
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.utils.DataUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** J18: creating an account from the login page's 注册, then logging in with it. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RegisterJobTest : BackendJobTest() {
    /**
     * The index counts editable nodes in screen order, so field(0) is the phone input on both the
     * register and the login page; the indexes hold only while the pages keep that input order.
     */
    private fun field(i: Int) = rule.onAllNodes(hasSetTextAction())[i]

    @Test
    fun registerWithACodeThenLogInWithTheNewAccount() {
        val mobile = "13800001801"
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitForText("我的")
            rule.onNodeWithText("我的").performClick()
            rule.waitForText("密码登录")
            rule.onNodeWithText("注册").performClick()
            // Also waiting for the login title to vanish ensures the register page has replaced
            // it, so field no longer counts the login page's inputs.
            rule.waitUntil(15_000) { rule.shows("新用户注册") && !rule.shows("密码登录") }

            // a malformed phone asks for no code
            field(0).performTextInput("1380000180")
            rule.onNodeWithText("获取验证码").performClick()
            rule.waitForToast("手机号格式不正确")
            // The "01" type is the same one looked up for the valid number below; null shows that
            // no code was issued for the ten-digit number.
            assertNull(backend.smsCode("1380000180", "01"))

            field(0).performTextClearance()
            field(0).performTextInput(mobile)
            rule.onNodeWithText("获取验证码").performClick()
            // The backend issues the code asynchronously after the click, so it is polled before
            // being read with !!.
            rule.waitUntil(15_000) { backend.smsCode(mobile, "01") != null }
            val code = backend.smsCode(mobile, "01")!!
            rule.waitForToast("验证码已发送：$code")
            // Either second is accepted because the countdown may already have ticked once before
            // the check runs.
            rule.waitUntil(15_000) { rule.shows("60s") || rule.shows("59s") }

            field(1).performTextInput(code)
            field(2).performTextInput("new1801")
            field(3).performTextInput("new1801")
            // The button stays disabled with every input filled until the agreement box is ticked.
            rule.onNodeWithText("注册").assertIsNotEnabled()
            rule.onNodeWithText("我已阅读并同意").performClick()
            rule.onNodeWithText("注册").assertIsEnabled().performClick()

            // back on login (its toast is gone with the page under the test clock), the new account logs in
            rule.waitUntil(15_000) { rule.shows("密码登录") && !rule.shows("新用户注册") }
            field(0).performTextInput(mobile)
            field(1).performTextInput("new1801")
            rule.onNodeWithText("登录").performClick()
            rule.waitUntil(15_000) { DataUtils.isLogin }
            // The expected nickname ends with the same four digits as the number, 1801.
            assertEquals("青贝森用户1801", DataUtils.getLoginInfoObj()?.nickname)
        }
    }
}
