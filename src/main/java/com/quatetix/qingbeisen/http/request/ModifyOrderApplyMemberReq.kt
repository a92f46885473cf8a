/*
 * Request pairing an order code with a member string, with a generated Moshi adapter.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModifyOrderApplyMemberReq(
    /**
     * 其他成员信息
     */
    val memberJSON: String,
    /**
     * 订单CODE
     */
    val orderCode: String,
) {
}
