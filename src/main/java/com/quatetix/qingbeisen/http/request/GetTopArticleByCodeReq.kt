/*
 * Request keyed by a class code, with an optional article tag code.
 */
package com.quatetix.qingbeisen.http.request

data class GetTopArticleByCodeReq (
    val classCode: String,
    val articleTagCode:String? = null
): BaseReq()
