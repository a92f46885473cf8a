/*
 * Page request for member addresses, adding page number and size to BaseMemberReq.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetMemberAddressReq(
    val pageNo: Int,
    val pageSize: Int
) : BaseMemberReq()
