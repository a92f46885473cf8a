/*
 * Carries five nullable strings; its annotation makes Moshi find HomeCityEntityJsonAdapter by
 * name.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeCityEntity(
    val id: String?,
    val dictType: String?,
    val dictTypeName: String?,
    val dictCode: String?,
    val dictName: String?,
)
