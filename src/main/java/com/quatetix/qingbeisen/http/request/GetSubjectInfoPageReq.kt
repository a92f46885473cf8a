/*
 * Holds the page number, page size and optional subject filters for a paged subject query.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

/**
 * Each filter defaults to null, so callers pass only the ones they use.
 */
@JsonClass(generateAdapter = true)
data class GetSubjectInfoPageReq(
    val pageNo: Int,//第几页
    val pageSize: Int,//每页面数量
    val subjectParentTypeId: String? = null,//服务类型id
    val subjectTowTypeId: String?=null,//服务细分id
    val subjectThreeTypeId: String?=null,//三级分类id
    val subjectName: String?=null,//标题
    val subjectType: String? = null,//类型（三级分类获取的类型）

    val cityId: String? = null,//cityId
) : BaseReq()
