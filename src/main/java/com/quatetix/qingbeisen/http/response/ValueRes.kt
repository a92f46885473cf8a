/*
 * Response holding one optional Boolean, handled by ValueResJsonAdapter.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValueRes(
  val value: Boolean?
)
