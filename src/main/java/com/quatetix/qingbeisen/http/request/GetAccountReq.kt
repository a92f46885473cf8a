/*
 * Requests a member's accounts, by default with a new list asking for account types 2 and 3 with
 * empty extra identifiers.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAccountReq(
    val accountTypeList: MutableList<AccountType> =
        arrayListOf(AccountType("", 2), AccountType("", 3)),
) : BaseMemberReq() {
    @JsonClass(generateAdapter = true)
    data class AccountType(val accountExtraIdentify: String, val accountType: Int)
}
