/*
 * Declares an activity and a result contract that opens a payment screen with an order string and
 * reports success as a Boolean.
 */
package com.quatetix.qingbeisen.payment.wechat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.quatetix.qingbeisen.payment.alipay.AlipayActivity

class WeChatPayActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    class WechatPayContract : ActivityResultContract<String, Boolean>() {
        override fun createIntent(context: Context, input: String): Intent {
            return Intent(context, AlipayActivity::class.java).apply {
                putExtra("orderInfo", input)
            }
        }

        /**
         * Only RESULT_OK gives true; any other result code gives false, whatever intent comes
         * back.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == RESULT_OK
        }
    }
}
