package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

/**
 * pageSize is declared before pageNo, so positional construction takes pageSize first.
 */
@JsonClass(generateAdapter = true)
data class GetMemberInvoiceLogPageReq(
    val pageSize: Int,
    val pageNo: Int,
) : BaseMemberReq()
