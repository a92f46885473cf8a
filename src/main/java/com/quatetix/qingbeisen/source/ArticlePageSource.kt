/*
 * Loads pages of NewsEntity items from getArticlePage for CommonPageSource, limited to the
 * classCode given at construction.
 */
package com.quatetix.qingbeisen.source

import com.quatetix.qingbeisen.entity.NewsEntity
import com.quatetix.qingbeisen.http.APIService
import com.quatetix.qingbeisen.http.request.GetArticlePageReq

class ArticlePageSource(private val api: APIService,pageSize: Int,private val classCode: String) : CommonPageSource<NewsEntity>(pageSize) {

    override suspend fun request(page: Int): List<NewsEntity> {
        // A refresh restarts at page 1 with the same classCode, so showing another class needs a
        // new source instance.
        val reqBody= GetArticlePageReq(classCode = classCode, pageSize = pageSize, pageNo =page)
        val res= request {
            api.getArticlePage(reqBody)
        }
        return res.list
    }
}
