/*
 * Carries one feature content record: a required id plus optional fields for text, media links,
 * ordering, authorship, status and times.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

/**
 * Asks Moshi for a dedicated adapter for this class.
 */
@JsonClass(generateAdapter = true)
data class FeatureEntity(
  val id: String,
  val classCode: String?,
  val title:String?,
  val articleTagCode:String?,
  val device: String?,
  val orderValue: String?,
  val remark: String?,
  val createUserId: String?,
  val updateUserId: String?,
  val updateTime: String?,
  val createTime: String?,
  val thumbnail: String?,
  val videoUrl: String?,
  val bgImage: String?,
  val status: Int?,
  val summary: String?,
  val content: String?,
  val source: String?,
  val author: String?,
)
