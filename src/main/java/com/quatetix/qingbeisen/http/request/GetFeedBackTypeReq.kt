package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

/**
 * @description 意见反馈分类
 */
@JsonClass(generateAdapter = true)
data class GetFeedBackTypeReq(
    val systemSource: Int = 16,
) : BaseReq()
