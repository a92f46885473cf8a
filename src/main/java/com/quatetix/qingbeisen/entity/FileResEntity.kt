/*
 * Immutable file response with four nullable string fields, serialized with Moshi.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileResEntity(
    val fileId: String?,
    val fileKey: String?,
    val fileUrl: String?,
    val urlSuffix: String?
)
