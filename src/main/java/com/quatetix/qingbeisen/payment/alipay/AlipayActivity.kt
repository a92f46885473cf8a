/*
 * Runs one Alipay payment in its own Activity and reports only whether it succeeded. A caller
 * launches it through AlipayContract, which passes the order string as the orderInfo extra, and
 * onCreate starts the payment at once. payV2 runs off the main thread, and its result map is
 * posted to a main-looper Handler, which sets the result code and finishes the activity.
 */
package com.quatetix.qingbeisen.payment.alipay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlipayActivity : Activity() {

  private val alipay:PayTask by lazy {
    PayTask(this@AlipayActivity)
  }

  private val orderInfo:String by lazy {
    // This is read lazily on first use inside pay, so a missing extra throws from the background
    // coroutine rather than in onCreate.
    intent.getStringExtra("orderInfo")?:throw Error("没有传入orderInfo")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    pay()
  }

  fun pay(){
    kotlinx.coroutines.CoroutineScope(Dispatchers.Default).launch{
      val alipayMap = alipay.payV2(orderInfo,true)
      val msg = Message()
      msg.what = SDK_PAY_FLAG
      msg.obj = alipayMap
      handler.sendMessage(msg)
    }
  }

  private val SDK_PAY_FLAG = 35172

  @SuppressLint("HandlerLeak")
  private val handler = object : Handler(Looper.getMainLooper()){
    override fun handleMessage(msg: Message) {

      if(msg.what == SDK_PAY_FLAG){
        val res = msg.obj as Map<String,String>
        val result = PayResult(res)
        result.result
        // Only status "9000" gives RESULT_OK, so parseResult returns true; every other status sets
        // 8965 and reads as false.
        if (TextUtils.equals(result.resultStatus, "9000")) {
          setResult(RESULT_OK)
          finish()
        }else{
          setResult(8965)
          finish()
        }
      }
    }
  }

  class AlipayContract : ActivityResultContract<String, Boolean>(){
    override fun createIntent(context: Context, input: String): Intent {
      return Intent(context,AlipayActivity::class.java).apply {
        putExtra("orderInfo",input)
      }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
      return resultCode == Activity.RESULT_OK
    }
  }


}
