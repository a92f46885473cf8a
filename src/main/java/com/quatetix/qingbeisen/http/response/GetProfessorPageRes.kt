/*
 * Holds the professor list that GetProfessorPageResJsonAdapter reads from and writes to JSON.
 */
package com.quatetix.qingbeisen.http.response

import com.quatetix.qingbeisen.entity.ProfessorEntity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetProfessorPageRes(
    val professorList: List<ProfessorEntity>
)
