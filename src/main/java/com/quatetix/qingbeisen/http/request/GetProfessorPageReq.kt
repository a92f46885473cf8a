/*
 * Paging request body with required integer page number and page size.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetProfessorPageReq(
    val pageNo : Int,
    val pageSize : Int,
): BaseReq()
