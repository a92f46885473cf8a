/*
 * Carries one non-null signStr string taken from a response.
 */
package com.quatetix.qingbeisen.http.response

data class PayforResp(
    val signStr:String
)
