/*
 * Paged product query with sort order, page number and size, and optional productSortId and
 * likeProductName filters.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueryNfrProductPageReq(
    val orderBy: String,
    val pageNo: Int,
    val pageSize: Int,
    val productSortId: String?,
    val likeProductName: String?
): BaseReq()
