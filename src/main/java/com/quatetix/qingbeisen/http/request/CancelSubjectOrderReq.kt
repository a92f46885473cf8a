/*
 * Request carrying one required orderCode, with a Moshi adapter generated for it.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelSubjectOrderReq(val orderCode:String)
