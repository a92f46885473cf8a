/*
 * Account-and-password request extending LoginReq, with loginType defaulting to 2, read and
 * written by PwdLoginReqJsonAdapter.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PwdLoginReq(val loginType: Int = 2, val account: String, val password: String) :
        LoginReq()
