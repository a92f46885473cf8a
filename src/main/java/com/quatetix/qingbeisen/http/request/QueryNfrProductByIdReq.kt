/*
 * Request body holding the sample id; the memberNo and language keys come from BaseMemberReq.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueryNfrProductByIdReq(
    /**样品Id**/
    val id: String): BaseMemberReq()
