/*
 * This is a request body carrying a member's invoice details, and it extends BaseMemberReq.
 * generateAdapter = true lets Moshi's code generation build its JSON adapter. Only invoiceType and
 * invoiceHead must be given; every other field defaults to null.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddMemberInvoiceReq(

    val invoiceType: Int,
    val invoiceHead: String,
    val id: String? = null,
    val taxNumber: String? = null,//公司的税号(默认空)
    val companyAddress: String? = null,//公司地址(默认空)
    val mobile: String?=null,//公司电话(默认空)
    val bankAccount: String?=null,//银行账户(默认空)
    val email: String?=null,//电子邮箱(默认空)
    val remark: String?=null,//备注(默认空)
    val bankCard: String?=null

): BaseMemberReq()
