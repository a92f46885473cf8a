/*
 * Request body holding a zone code and pay order type, plus a device field that starts as "APP".
 */
package com.quatetix.qingbeisen.http.request

import com.quatetix.qingbeisen.entity.PayOrderTypeEnum
import com.quatetix.qingbeisen.entity.ZoneCodeEnum
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPayTypeListReq(
    val zoneCode: ZoneCodeEnum,
    val payOrderType: PayOrderTypeEnum,
): BaseReq(){
    var device: String = "APP"
}
