package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

/**
 * Its adapter reads and writes only id.
 */
@JsonClass(generateAdapter = true)
data class DeleteMemberAddressReq(
    val id: String
)
