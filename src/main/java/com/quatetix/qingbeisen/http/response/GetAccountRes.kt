/*
 * Declares the account list response: accountList and bankCount are non-null and required, while
 * every Account field, amounts and timestamps included, is nullable.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAccountRes(
    val accountList: List<Account>,
    val bankCount: Int
) {
    @JsonClass(generateAdapter = true)
    data class Account(
        val id: String?,
        val memberNo: String?,
        val accountCode: String?,
        val accountName: String?,
        val accountType: Int?,
        val accountExtraIdentify: String?,
        val totalAmount: Double?,
        val extend: String?,
        val status: Int?,
        val updateTime: Long?,
        val createTime: Long?
    )
}
