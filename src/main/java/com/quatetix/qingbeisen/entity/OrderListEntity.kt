/*
 * Holds one order record decoded from JSON by Moshi and exposes it as an IOrderEntity; every field
 * except id is nullable.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at build time, so a missing or null id makes decoding throw, while
 * any other absent key simply becomes null.
 */
@JsonClass(generateAdapter = true)
data class OrderListEntity(
    val id: String,
    val orderCode: String?,
    val finaPaymentOrderCode: String?,
    val subjectId: String?,
    val subjectName: String?,
    val subjectImg: String?,
    val orderType: Int?,
    val orderPrice: Double?,
    val payPrice: Double?,
    val payStatus: Int?,
    val orderStatus: Int?,
    val orderStatusName: String?,
    val sginTime: String?,
    val activityTime: String?,
    val payEndTime: String?,
    val zoneCode: String?,
    val finaPaymentPrice: Double?,
    val totalPayPrice: Double?,
    val payIngPrice: Double?,
    val memberList: List<PersonEntity>?,
    val invoiceStatus: Int?
) : IOrderEntity
