/*
 * Holds seven fields that GetRealNameByMemberNoResJsonAdapter requires, each non-null, when
 * reading JSON.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRealNameByMemberNoRes(
    val id: String,
    val name: String,
    val cardNo: String,
    val cardType: Int,
    val memberNo: String,
    val cardObverseImg: String,
    val cardReverseImg: String,
)
