/*
 * Carries registration credentials and a message as a login request, with both type codes
 * defaulting to 2.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterReq(
    val account: String,
    val password: String,
    val rePassword: String,
    val message: String,
    val registerType: Int = 2,
    val accountType: Int = 2,
) : LoginReq()
