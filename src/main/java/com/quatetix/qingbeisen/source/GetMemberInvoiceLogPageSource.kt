/*
 * Loads pages of GetMemberInvoiceLogPageEntity items from getMemberInvoiceLogPage for
 * CommonPageSource, sending only the page number and size.
 */
package com.quatetix.qingbeisen.source

import com.quatetix.qingbeisen.entity.GetMemberInvoiceLogPageEntity
import com.quatetix.qingbeisen.http.APIService
import com.quatetix.qingbeisen.http.request.GetMemberInvoiceLogPageReq

class GetMemberInvoiceLogPageSource(private val api: APIService,pageSize: Int) : CommonPageSource<GetMemberInvoiceLogPageEntity>(pageSize) {

    override suspend fun request(page: Int): List<GetMemberInvoiceLogPageEntity> {
        val reqBody= GetMemberInvoiceLogPageReq(pageSize = pageSize, pageNo =page)
        // Any exception thrown from this call reaches CommonPageSource.load, which returns it as
        // LoadResult.Error instead of a page.
        val res= request {
            api.getMemberInvoiceLogPage(reqBody)
        }
        return res.list
    }
}
