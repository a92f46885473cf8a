/*
 * Paging request whose masterAccountMobile defaults to DataUtils.loginInfoObj's mobile, or "" when
 * that object is null.
 */
package com.quatetix.qingbeisen.http.request

import com.quatetix.qingbeisen.utils.DataUtils
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAccountMemberLogPageReq(
    val masterAccountMobile: String = (DataUtils.loginInfoObj?.mobile ?: ""),
    val pageNo: Int,
    val pageSize: Int
) : BaseReq()
