package com.quatetix.qingbeisen.http.request

/**
 * @Description 获取文章
 */
data class GetArticleByIdReq constructor(
    val id: String,
) : BaseReq()
