/*
 * Moshi-serialized request for adding a member; masterAccountMobile defaults to the logged-in
 * user's mobile, or empty without login info.
 */
package com.quatetix.qingbeisen.http.request

import com.quatetix.qingbeisen.utils.DataUtils
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddAccountMemberLogReq(
    val id: String? = null,
    val masterAccountMobile: String = DataUtils.loginInfoObj?.mobile ?: "",
    val memberName: String,
    val memberMobile: String,
    val idCard: String,
) : BaseReq()
