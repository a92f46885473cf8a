/*
 * Describes one page of account records as a single list that Moshi reads and writes through its
 * adapter. The list must be present and non-null, but every AccountRecord field is nullable, so an
 * absent or null value inside a record becomes null instead of failing the parse.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAccountRecordPageRes(
    val accountRecordList: List<AccountRecord>
) {

    /**
     * Amounts and balances are kept as strings and createTime as text, so no number or date
     * parsing happens here.
     */
    @JsonClass(generateAdapter = true)
    class AccountRecord(
        val id: String?,
        val memberNo: String?,
        val recordCode:String?,
        val accountCode: String?,  //账号编码
        val accountType: Int?,    //账号类型
        val accountExtraIdentify: String?,
        val relatedMemberNo: String?, //关联用户
        val relatedAccountCode: String?, //关联用户账号
        val relatedAccountType: Int?, //关联用户账号类型
        val relatedAccountExtraIdentify: String?,
        val operationPerson: String?, // 由谁引起操作
        val operationType: Int?, //操作类型
        val operationAmount: String?, //操作数量
        val currentTotalAmount: String?, //账号余额
        val sourceType: Int?, //记录来源
        val sourceId: String?, //来源id
        val sourceDesc: String?, //来源描述
        val payNo: String?, //支付对应的id编号
        val remark: String?, //备注
        val createTime: String?,  //创建时间
        val isRepeat: Int?, //是否重复
    )
}
