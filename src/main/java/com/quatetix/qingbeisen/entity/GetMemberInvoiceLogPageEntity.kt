package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter for this class. A missing or null "id" makes parsing throw, because
 * it is the only required field. Every other field may be absent and then reads as null. Times are
 * kept as unparsed strings.
 */
@JsonClass(generateAdapter = true)
data class GetMemberInvoiceLogPageEntity(
    /**
     * id	是	string
     * memberNo	否	string
     * invoiceType	否	integer(int32)
     * invoiceHead	否	string
     * taxNumber	否	string
     * companyAddress	否	string
     * mobile	否	string
     * bankAccount	否	string
     * bankCard	否	string
     * email	否	string
     * applyUserId	否	string
     * applyTime	否	string
     * orderCode	否	string
     * orderPrice	否	number(double)
     * state	否	integer(int32)
     * auditorId	否	string
     * remark	否	string
     * carrierType	否	integer(int32)
     * receiverName	否	string
     * receiverPhone	否	string
     * expressPrice	否	number(double)
     * fullAddress	否	string
     * auditTime	否	string
     */
    val id: String,
    val memberNo: String?,
    val invoiceType: Int?,
    val invoiceHead: String?,
    val taxNumber: String?,
    val companyAddress: String?,
    val mobile: String?,
    val bankAccount: String?,
    val bankCard: String?,
    val email: String?,
    val applyUserId: String?,
    val applyTime: String?,
    val orderCode: String?,
    val orderPrice: Double?,
    val state: Int?,
    val auditorId: String?,
    val remark: String?,
    val carrierType: Int?,
    val receiverName: String?,
    val receiverPhone: String?,
    val expressPrice: Double?,
    val fullAddress: String?,
    val auditTime: String?
)
