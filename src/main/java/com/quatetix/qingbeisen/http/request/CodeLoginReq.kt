/*
 * Login request with account and message; loginType defaults to 7.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CodeLoginReq(val loginType: Int = 7, val account: String, val message: String) :
    LoginReq()
