/*
 * Describes one area by id and name, with nullable cityId and id.
 */
package com.quatetix.qingbeisen.entity

data class StateEntity(
    val areaId: String,
    val cityId: String?,
    val id: Int?,
    val areaName: String
)
