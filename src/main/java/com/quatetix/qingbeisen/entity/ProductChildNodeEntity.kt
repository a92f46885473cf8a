/*
 * Recursive node: each childList holds further nodes of this type, or null.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductChildNodeEntity(
    val id: String,
    val name: String?,
    val childList: List<ProductChildNodeEntity>?
)
