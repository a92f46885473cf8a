/*
 * Receives callbacks from the WeChat SDK: each intent that starts or reaches this activity is
 * passed to the lazily created IWXAPI, which calls back onReq or onResp here. Only payment
 * responses are acted on; they are logged by error code, and then the activity closes.
 */
package com.quatetix.qingbeisen.payment.wechat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

//微信SDK回调入口
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    //返回的是类名称，字符串
    private val TAG = this::class.simpleName

    /**
     * Built on first use in onCreate or onNewIntent, when the activity context already exists.
     */
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Storing the new intent keeps getIntent in step with the intent being handled, instead of
        // the one from onCreate.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        Log.d(TAG, "onPayFinish, errCode = ${resp?.errCode}")
        if (resp != null) {
            if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        Log.d(TAG, "onResp: resp.errCode = -2  用户取消")
                    }   //支付过程中用户取消  -2
                    BaseResp.ErrCode.ERR_OK -> {
                        Log.d(TAG, "onResp: resp.errCode = 0   支付成功")
                    }               //支付成功   0
                    BaseResp.ErrCode.ERR_COMM -> {
                        Log.d(TAG, "onResp: resp.errCode = -1  支付错误")
                    }              //支付错误
                    else -> {}
                }
                // Only payment responses finish the activity; a null response or any other type
                // leaves it open.
                finish()
            }
        }
    }
}
