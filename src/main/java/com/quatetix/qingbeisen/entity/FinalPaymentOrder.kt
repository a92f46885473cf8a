/*
 * Payment order record with eight nullable fields: price as Double, status as Int, and the rest as
 * strings.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FinalPaymentOrder(
    val orderCode:String?,
    val subjectName:String?,
    val payPrice: Double?,
    val payStatus: Int?,
    val payTime:String?,
    val payType:String?,
    val zoneCode:String?,
    val payEndTime:String?
)
