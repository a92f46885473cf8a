/*
 * Leaf tree level: only a required id and an optional name.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChildNodeEntity2(
    val id: String,
    val typeName: String?
)
