/*
 * Holds one news article record as 23 nullable properties, so a key that is missing or null in the
 * JSON leaves that property null instead of failing.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi finds NewsEntityJsonAdapter in this package by naming
 * convention and uses it instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class NewsEntity(
    val id: String?,
    val classCode: String?,
    val title: String?,
    val articleTagCode: String?,
    val device: String?,
    val orderValue: String?,
    val remark: String?,
    val createUserId: String?,
    val updateUserId: String?,
    val updateTime: String?,
    val createTime: String?,
    val thumbnail: String?,
    val videoUrl: String?,
    val status: Int?,
    val content: String?,
    val summary: String?,
    val className: String?,
    val tagName: String?,
    val readNum: Int?,
    val isCollection: Int?,
    val source: String?,
    val author: String?,
    val language: Int?,
)
