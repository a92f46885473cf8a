/*
 * Carries one professor record for Moshi JSON binding; id is required and every other field may be
 * null.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfessorEntity(
    val id: String,
    val name: String?,
    val mobile: String?,
    val position: String?,
    val image: String?,
    val sex: Int?,
    val education: String?,
    val content: String?
)
