/*
 * Request holding only an id, marked for a generated Moshi adapter.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAccountMemberLogByIdReq(
    val id: String
) : BaseReq()
