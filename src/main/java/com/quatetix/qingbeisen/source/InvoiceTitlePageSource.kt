/*
 * Loads the member's invoice titles as one page only, replacing the inherited load so that any
 * failure comes back as an error result.
 */
package com.quatetix.qingbeisen.source

import com.quatetix.qingbeisen.entity.InvoiceListEntity
import com.quatetix.qingbeisen.http.APIService
import com.quatetix.qingbeisen.http.request.GetMemberInvoiceByMemberNoReq

class InvoiceTitlePageSource(private val api: APIService, pageSize: Int): CommonPageSource<InvoiceListEntity>(pageSize) {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, InvoiceListEntity> {
        return try {
            // A null key on the first load starts at page 1.
            val page = params.key ?: 1
            val data = request(page)
            // With both keys null, no page is loaded before or after this one.
            LoadResult.Page(data = data, prevKey = null, nextKey = null)
        } catch (e: java.lang.Exception) {
            LoadResult.Error(e)
        }
    }

    override suspend fun request(page: Int) = request {
        api.getMemberInvoiceByMemberNo(GetMemberInvoiceByMemberNoReq(page, pageSize))
    }.list
}
