package com.quatetix.qingbeisen.http.request

/**
 * @Description 获取文章列表分页
 */
data class GetArticlePageReq constructor(
    val classCode: String? = null,
    val cityId: String? = null,
    val pageSize: Int? = 10,
    val pageNo: Int,
    val sourceType: String? = "app",

    ) : BaseReq()
