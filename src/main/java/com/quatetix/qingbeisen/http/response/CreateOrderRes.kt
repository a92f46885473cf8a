/*
 * Order response data; the adapter leaves payType at 0 when the JSON omits it.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateOrderRes(
    val orderCode: String,
    val payPrice: Double,
    val payType: Int = 0,
)
