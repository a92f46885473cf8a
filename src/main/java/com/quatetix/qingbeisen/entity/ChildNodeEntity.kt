/*
 * Top level of a three-level Moshi-parsed tree; each node nests ChildNodeEntity1 children.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChildNodeEntity(
    val id: String,
    val typeName: String?,
    val image: String?,
    val childNode1List: List<ChildNodeEntity1>?
)
