/*
 * Holds invoice request data. The contact and bank fields default to null and carrierType defaults
 * to 0, so callers may omit them.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

/**
 * <pre>
 * desc  : ClassName AddMemberInvoiceLogReq  发票请求参数
 * </pre>
 */
@JsonClass(generateAdapter = true)
data class AddMemberInvoiceLogReq(
        val invoiceType: Int?,
        val invoiceHead: String?,
        val taxNumber: String?,
        val companyAddress: String? = null,
        val mobile: String? = null,
        val bankAccount: String? = null,
        val bankCard: String? = null,
        val email: String? = null,
        val remark: String? = null,
        val orderCode: String?,
        val orderPrice: String?,
        val carrierType: Int = 0
) : BaseMemberReq() {
    /**
     * Set once when the object is built from the memberNo value at that moment; later changes to
     * memberNo do not update it.
     */
    var applyUserId: String? = memberNo
}
