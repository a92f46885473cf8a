/*
 * Calls the form view models' submit methods directly, with no UI, and captures the toast each one
 * emits from its failing check. toastOf starts collecting the model's toast flow before the action
 * runs, waits up to five seconds for the first value and returns it. Each call therefore reads
 * exactly one toast: the first failing check in the state the test has set up.
 */
package com.quatetix.qingbeisen.viewmodel

import com.quatetix.qingbeisen.base.BaseViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The checks the login (J19), register (J18) and password-change (J20) forms run before any
 * request: each failing check is reported as a toast and nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
class AccountFormRulesTest {

    /** The toast the model shows while [action] runs. */
    private fun BaseViewModel.toastOf(action: () -> Unit): String = runBlocking {
        // UNDISPATCHED runs the coroutine at once, up to its first suspension, so the collector is
        // subscribed before action emits. A later start could miss a toast the flow does not
        // replay.
        val toast = async(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) {
            // If no toast comes, withTimeout throws and the test fails instead of hanging.
            withTimeout(5_000) { toast.first() }
        }
        action()
        toast.await()
    }

    @Test
    fun passwordLoginRejectsBadPhoneThenEmptyPassword() {
        val model = LoginViewModel()
        // Nothing has been set yet, so the empty phone number fails the format check first.
        assertEquals("手机号格式不正确", model.toastOf { model.login() })
        model.setPhoneNumber("1381234567") // ten digits
        assertEquals("手机号格式不正确", model.toastOf { model.login() })
        model.setPhoneNumber("13812345678")
        // An eleven-digit number passes, so the password check is reached.
        assertEquals("密码不能为空", model.toastOf { model.login() })
    }

    @Test
    fun codeLoginNeedsACodeAndKeepsSixDigits() {
        val model = LoginViewModel()
        model.setVerificationCodeLogin()
        model.setPhoneNumber("13812345678")
        // The expected toast is the bare word 验证码.
        assertEquals("验证码", model.toastOf { model.login() })
        model.setVerificationCode("1234567")
        // A seventh digit is cut off: 1234567 is stored as 123456.
        assertEquals("123456", model.verificationCode.value)
    }

    @Test
    fun registerRejectsDifferentPasswords() {
        val model = RegisterViewModel()
        model.setPhoneNumber("13812345678")
        model.setVerificationCode("123456")
        model.setPassword("abc123")
        model.setRePassword("abc124")
        assertEquals("两次密码输入不一致", model.toastOf { model.register() })
    }

    @Test
    fun passwordChangeChecksCodeThenRepeatedPassword() {
        val model = ChangePasswordViewModel()
        model.setPhoneNumber("13812345678")
        model.setPassword("abc123")
        model.setRePassword("abc123")
        assertEquals("验证码不能为空", model.toastOf { model.submitChangePassword() })
        model.setVerificationCode("123456")
        model.setRePassword("abc124")
        assertEquals("两次密码输入不一致", model.toastOf { model.submitChangePassword() })
        // success stays false after a refused submission.
        assertEquals(false, model.success.value)
    }
}
