/*
 * Copies three known keys from a result map into read-only properties. Unknown keys are ignored,
 * and a null map leaves all three null.
 */
package com.quatetix.qingbeisen.payment.alipay

import android.text.TextUtils

/**
 * 支付宝 PayTask.payV2 返回结果
 * resultStatus 为 "9000" 表示支付成功，其余见支付宝文档
 */
class PayResult(rawResult: Map<String, String>?) {
  var resultStatus: String? = null
    private set
  var result: String? = null
    private set
  var memo: String? = null
    private set

  init {
    rawResult?.forEach { (key, value) ->
      when {
        TextUtils.equals(key, "resultStatus") -> resultStatus = value
        TextUtils.equals(key, "result") -> result = value
        TextUtils.equals(key, "memo") -> memo = value
      }
    }
  }

  /**
   * The braces are literal text around each value; a missing value prints as null.
   */
  override fun toString(): String =
    "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
