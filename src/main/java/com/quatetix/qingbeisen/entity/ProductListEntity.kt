/*
 * Holds one product record read from JSON; only id is non-null, so callers must null-check every
 * other field.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

/**
 * Makes Moshi look up the generated ProductListEntityJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class ProductListEntity(
    val id: String,
    val productCode: String?,
    val productName: String?,
    val memberNo: String?,
    val memberHeadImage: String?,
    val memberName: String?,
    val author: String?,
    val weight: String?,
    val isReal: Int?,
    val productSortId: String?,
    val sortName: String?,
    val content: String?,
    val costPrice: Double?,
    val marketPrice: Double?,
    val salePrice: Double?,
    val inventoryCount: String?,
    val orderValue: String?,
    val coverImage: String?,
    val multipleImage: String?,
    val score: Double?
)
