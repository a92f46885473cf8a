/*
 * Wraps the pay type list response, whose list must be present and non-null.
 */
package com.quatetix.qingbeisen.http.response

import com.quatetix.qingbeisen.entity.PayTypeListEntity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPayTypeListRes(
  val payTypeDTOList: List<PayTypeListEntity>
)
