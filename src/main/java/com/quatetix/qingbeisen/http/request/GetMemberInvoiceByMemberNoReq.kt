package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

/**
 * 根据memberNo获取会员的发票信息
 */
@JsonClass(generateAdapter = true)
data class GetMemberInvoiceByMemberNoReq(
    var pageNo: Int,
    var pageSize: Int,
) : BaseMemberReq()
