/*
 * Password-reset request body whose four string fields are all nullable.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgetPasswordReq(
  val mobile: String?,
  val message: String?,
  val password: String?,
  val rePassword: String?
)
