/*
 * Middle tree level: required id, optional name, nullable list of ChildNodeEntity2 leaves.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChildNodeEntity1(
    val id: String,
    val typeName: String?,
    val childNode2List: List<ChildNodeEntity2>?
)
