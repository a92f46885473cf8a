package com.quatetix.qingbeisen.payment

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.payment.alipay.AlipayActivity
import com.quatetix.qingbeisen.payment.wechat.WXEntryActivity
import com.quatetix.qingbeisen.payment.wechat.WeChatPayActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The payment entry activities, started from an intent: none of them makes anything paid. */
@RunWith(AndroidJUnit4::class)
class PaymentActivitiesTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun alipayActivityHandsTheSignToAlipayAndFinishesUnpaid() {
        val intent = AlipayActivity.AlipayContract().createIntent(context, "sign-from-server")
        ActivityScenario.launchActivityForResult<AlipayActivity>(intent).use { scenario ->
            val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
            while (scenario.state != Lifecycle.State.DESTROYED && System.nanoTime() < deadline) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(50)
            }
            assertEquals(8965, scenario.result.resultCode)
            assertFalse(AlipayActivity.AlipayContract().parseResult(scenario.result.resultCode, null))
        }
    }

    @Test
    fun weChatEntryFinishesOnAPayResponseOnly() {
        ActivityScenario.launch<WXEntryActivity>(Intent(context, WXEntryActivity::class.java)).use { scenario ->
            assertEquals(Lifecycle.State.RESUMED, scenario.state)
            scenario.onActivity { it.onResp(PayResp().apply { errCode = -2 }) }
            assertEquals(Lifecycle.State.DESTROYED, scenario.state)
        }
    }

    @Test
    fun weChatPayActivityStaysAndItsContractOpensAlipay() {
        ActivityScenario.launch<WeChatPayActivity>(Intent(context, WeChatPayActivity::class.java)).use { scenario ->
            assertEquals(Lifecycle.State.RESUMED, scenario.state)
        }
        val intent = WeChatPayActivity.WechatPayContract().createIntent(context, "sign")
        assertEquals(AlipayActivity::class.java.name, intent.component!!.className)
        assertTrue(WeChatPayActivity.WechatPayContract().parseResult(Activity.RESULT_OK, null))
    }
}
