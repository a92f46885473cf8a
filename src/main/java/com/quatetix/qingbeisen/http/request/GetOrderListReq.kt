/*
 * Paged order query; orderStatus is nullable while pageNo and pageSize are required.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetOrderListReq(
    val orderStatus: Int?,
    val pageNo: Int,
    val pageSize: Int,
) : BaseMemberReq()
