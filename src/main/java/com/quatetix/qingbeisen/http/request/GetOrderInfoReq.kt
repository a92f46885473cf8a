package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

/**
 * 查询订单信息
 */
@JsonClass(generateAdapter = true)
data class GetOrderInfoReq(val orderCode: String) : BaseReq()
