package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

/**
 * 发票列表
 */

@JsonClass(generateAdapter = true)
data class InvoiceListEntity(
    val id: String,
    val memberNo: String?,
    val invoiceType: Int?,//发票类型
    val invoiceHead: String?,//发票抬头
    val taxNumber: String?,//纳税人识别码（税号）
    val companyAddress: String?,
    val mobile: String?,
    val bankAccount: String?,
    val email: String?,//电子邮箱地址
    val checkStatus: String?,//审核状态
    val bankCard: String?,//开户行账号
    val reason: String?,//审核理由
    val createTime: Long?
)
