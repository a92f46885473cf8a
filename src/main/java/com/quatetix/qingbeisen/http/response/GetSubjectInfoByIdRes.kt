/*
 * Wraps a single StudyDetailEntity under the JSON key bean.
 */
package com.quatetix.qingbeisen.http.response

import com.quatetix.qingbeisen.entity.StudyDetailEntity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSubjectInfoByIdRes(
    val bean: StudyDetailEntity
)
