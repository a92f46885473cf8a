/*
 * Checks DataUtils' stored session and privacy flag directly, under Robolectric with the real
 * MyApplication. Both tests first assert the defaults, which relies on each Robolectric test
 * starting with empty storage.
 */
package com.quatetix.qingbeisen.utils

import com.quatetix.qingbeisen.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class DataUtilsTest {
    @Test
    fun sessionIsStoredAndCleared() {
        assertFalse(DataUtils.isLogin)
        assertNull(DataUtils.getLoginInfoObj())

        // Both setServerCode and the serverCode property are exercised, and must write the same
        // stored value.
        DataUtils.setServerCode("token-1")
        DataUtils.isLogin = true
        // loginInfo is kept as raw JSON; loginInfoObj and getLoginInfoObj both return the parsed
        // member.
        DataUtils.loginInfo = """{"id":"7","memberNo":"M7","mobile":"13800000000"}"""
        assertEquals("token-1", DataUtils.serverCode)
        assertTrue(DataUtils.isLogin)
        assertEquals("M7", DataUtils.loginInfoObj?.memberNo)
        assertEquals("13800000000", DataUtils.getLoginInfoObj()?.mobile)

        // Logging out stores an empty login, which reads back as no login.
        DataUtils.serverCode = ""
        DataUtils.loginInfo = ""
        assertEquals("", DataUtils.serverCode)
        assertNull(DataUtils.loginInfoObj)
    }

    @Test
    fun privacyAgreementIsRemembered() {
        assertFalse(DataUtils.getPrivacyAgreement())
        DataUtils.setPrivacyAgreement(true)
        assertTrue(DataUtils.getPrivacyAgreement())
    }
}
