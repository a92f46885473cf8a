/*
 * Pairs a province name and id with the CityEntity list held in region.
 */
package com.quatetix.qingbeisen.entity

data class ProvinceEntity(
    val provinceName: String,
    val provinceId: String,
    val region: List<CityEntity>
)
