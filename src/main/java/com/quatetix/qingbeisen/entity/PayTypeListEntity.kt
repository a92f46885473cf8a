/*
 * Holds one payment method entry read from JSON. Every property is nullable, so absent keys become
 * null, and payOrderType is decoded by constant name into PayOrderTypeEnum.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayTypeListEntity(
    val configCode: String?,//配置码
    val payName: String?,//支付的时候的名称
    val payType: Int?,
    val receiveTarget: Int?,
    val receiveType: Int?,
    val device: String?,
    val imageUrl: String?,//图片地址
    val refundStatus: Int?,//退款状态
    val needPwd: Int?,//支付是否需要密码
    val zoneCode: String?,
    val zoneName: String?,
    val payOrderType: PayOrderTypeEnum?,//订单支付类型枚举【PAYBALANCE-支付尾款，RECHARGECASH-充值,PAYADVANCE-预付定金,CONSUME-消费】
    val coinType: Int?//币种
)
