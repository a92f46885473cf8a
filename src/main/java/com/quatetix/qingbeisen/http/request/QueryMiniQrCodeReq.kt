/*
 * Builds the request body that asks the server for a mini-program QR code, with the product
 * details carried as a JSON string inside one field. The companion's create sets fixed channel and
 * template values, copies the logged-in member number into two fields, and serializes a DrawParam
 * through the shared Moshi instance.
 */
package com.quatetix.qingbeisen.http.request

import com.quatetix.qingbeisen.utils.DataUtils
import com.quatetix.qingbeisen.utils.JsonUtils
import com.quatetix.qingbeisen.utils.MoneyUtils
import com.quatetix.qingbeisen.utils.NullSafeUtils
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueryMiniQrCodeReq(
    val channelType: String,   // 渠道编号
    val templetCode: String,  // 平台
    val shortParam: String,  // 源ID
    val longParam: String,
    val memberNo: String, // 用户ID
    val pages: String, // 页面类型
    val drawParam: String // 请求参数
) : BaseReq() {


    /**
     * Product details for the code image; create encodes this to JSON text and stores it in
     * drawParam rather than nesting an object.
     */
    @JsonClass(generateAdapter = true)
    data class DrawParam(
        val proName: String, //  名称
        val proSale: String, // 价格
        val sourceId: String, // 编号id
        val imgUrl: String // 图片
    )


    companion object {
        /**
         * The id fills both shortParam and sourceId, and the Double price is converted to text by
         * MoneyUtils before encoding.
         */
        fun create(id: String, proName: String, proSale: Double, imgUrl: String,pages:String): QueryMiniQrCodeReq {
            return QueryMiniQrCodeReq(
                channelType = "WxMiniApp",
                templetCode = "system",
                shortParam = id,
                longParam = NullSafeUtils.nullSafe(DataUtils.loginInfoObj?.memberNo),
                memberNo = NullSafeUtils.nullSafe(DataUtils.loginInfoObj?.memberNo),
                pages = pages,
                drawParam = JsonUtils.moshi.adapter(DrawParam::class.java).toJson(
                    DrawParam(
                        proName = proName,
                        proSale = MoneyUtils.formatMoney(proSale),
                        sourceId = id,
                        imgUrl = imgUrl
                    )
                )
            )
        }
    }
}
