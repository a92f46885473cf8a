/*
 * Decodable holder of a string code, a message and optional data.
 */
package com.quatetix.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BaseResponse<out T>(
    val code: String = "000000",
    val msg: String = "",
    val data: @UnsafeVariance T? = null
)
