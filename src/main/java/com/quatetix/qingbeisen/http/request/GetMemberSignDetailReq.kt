/*
 * Request body holding year and month on top of BaseMemberReq.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetMemberSignDetailReq(
    val year: Int,
    val month: Int,
) : BaseMemberReq()
