/*
 * Holds the qrCodeUrl string of a response, which its Moshi adapter requires to be present and
 * non-null.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueryMiniQrCodeRes(
    val qrCodeUrl:String
)
