/*
 * Request body whose only own field, deviceType, defaults to 1.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddMemberSignReq(
    val deviceType: Int = 1,
) : BaseMemberReq()
