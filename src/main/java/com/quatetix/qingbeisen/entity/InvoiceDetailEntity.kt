/*
 * Holds the values the Moshi adapter reads and writes; only id is non-null, so any other field may
 * be absent or null in the JSON.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvoiceDetailEntity(
    val id: String,
    val memberNo: String?,
    val invoiceType: Int?,
    val invoiceHead: String?,
    val taxNumber: String?,
    val companyAddress: String?,
    val mobile: String?,
    val bankAccount: String?,
    val email: String?,
    val remark: String?,
    val checkStatus: String?,
    val reason: String?,
    val bankCard: String?,
    val createTime: String?
)
