/*
 * Holds order-creation request data as a Moshi-annotated data class extending BaseMemberReq; of
 * its eight fields only memberJSON may be null.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateOrderReq(
        val adultNum: Int,
        val childrenNum: Int,
        val memberJSON: String?,
        val memberMobile: String,
        val memberName: String,
        val memberRemark: String,
        val orderType: Int,
        val subjectId: String
) : BaseMemberReq()
