/*
 * Request body carrying a single required id string.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetProfessorByIdReq(
    val id : String,
): BaseReq()
