/*
 * Holds one order read from JSON (codes, subject, member, party sizes, prices, payment and order
 * status, times, attendees, invoice state) and exposes it as an IOrderEntity.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter matches JSON keys to these property names exactly as spelled. Because
 * id is the only non-null property, a payload that lacks id or sets it to null fails to parse,
 * while any other missing key becomes null.
 */
@JsonClass(generateAdapter = true)
data class OrderInfoEntity(
    val id: String,
    val orderCode: String?,
    val subjectId: String?,
    val subjectName: String?,
    val subjectImg: String?,
    val memberNo: String?,
    val memberName: String?,
    val memberMobile: String?,
    val orderType: Int?,
    val adultNum: Int?,
    val childrenNum: Int?,
    val orderPrice: Double?,
    val payPrice: Double?,
    val payStatus: Int?,
    val orderStatus: Int?,
    val payTime: String?,
    val payType: Int?,
    val payTypeTxt: String?,
    val thirdOrderCode: String?,
    val createTime: String?,
    val updateTime: String?,
    val memberRemark: String?,
    val sginStartTime: String?,
    val sginEndTime: String?,
    val activityStartTime: String?,
    val activityEndTime: String?,
    val payEndTime: String?,
    val sginTime: String?,
    val activityTime: String?,
    val orderStatusName: String?,
    val finaPaymentPrice: Double?,
    val zoneCode: String?,
    val finalPaymentOrder: FinalPaymentOrder?,
    val memberList: List<PersonEntity>?,
    val memberJSON: String?,
    val totalPayPrice: Double?,
    val payIngPrice: Double?,
    val invoiceStatus: Int?,
) : IOrderEntity
