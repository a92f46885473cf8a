/*
 * Drives the WeChat payment activities under Robolectric. WXEntryActivity is built from a plain
 * intent and receives SDK responses directly through onResp. WeChatPayActivity is launched in a
 * scenario, and its result contract is then checked on its own, away from any activity. The
 * contract's intent leads to AlipayActivity, and its result parse turns RESULT_OK with no data
 * into true.
 */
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
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The WeChat entry activities, started from an intent (the job tests of J8 to J11 run AlipayActivity): none of them makes anything paid. */
@RunWith(AndroidJUnit4::class)
class PaymentActivitiesTest {
    /**
     * The Robolectric application context, used only to build explicit intents.
     */
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /** It starts from an intent (onCreate hands it to the WeChat API) and finishes on a pay response only. */
    @Test
    fun weChatEntryFinishesOnAPayResponseOnly() {
        // setup() runs create, start and resume, so the activity is live before onResp is called.
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, Intent(context, WXEntryActivity::class.java)).setup().get()
        // An anonymous response whose type is the sign-in command, so it is not a pay response.
        activity.onResp(object : BaseResp() {   // a sign-in answer
            override fun getType() = ConstantsAPI.COMMAND_SENDAUTH
            override fun checkArgs() = true
        })
        // A response that is not a payment leaves the activity open.
        assertFalse(activity.isFinishing)
        // A PayResp with a non-zero errCode is enough to finish it, so finishing does not depend
        // on the payment succeeding.
        activity.onResp(PayResp().apply { errCode = -2 })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun weChatPayActivityStaysAndItsContractOpensAlipay() {
        // use closes the scenario afterwards; RESUMED shows that the activity does not finish
        // itself on start.
        ActivityScenario.launch<WeChatPayActivity>(Intent(context, WeChatPayActivity::class.java)).use { scenario ->
            assertEquals(Lifecycle.State.RESUMED, scenario.state)
        }
        val intent = WeChatPayActivity.WechatPayContract().createIntent(context, "sign")
        assertEquals(AlipayActivity::class.java.name, intent.component!!.className)
        assertTrue(WeChatPayActivity.WechatPayContract().parseResult(Activity.RESULT_OK, null))
    }
}
