/*
 * Holds the paging query for account records, with defaults for account type, page size and extra
 * identifier.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAccountRecordPageReq(
    val pageNo: Int,
    val startTime: String,
    val accountType: Int = 2,
    val pageSize: Int = 10,
    val accountExtraIdentify: String = "",
) : BaseMemberReq()
