/*
 * Immutable request holding an order code, amount, pay type, zone code and order type on top of
 * BaseMemberReq.
 */
package com.quatetix.qingbeisen.http.request

import com.quatetix.qingbeisen.entity.PayOrderTypeEnum

data class PayforReq(
    val orderCode: String,
    val payAmount: Double,
    val payType: Int,
    val zoneCode: String,
    val payOrderType: PayOrderTypeEnum,
) : BaseMemberReq()
