/*
 * Request carrying one required id string; language comes from BaseReq.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteAccountMemberLogReq(
  val id: String
) : BaseReq()
