/*
 * Supplies AccountRecord pages to CommonPageSource, which passes page numbers starting at 1 and
 * requests the next page only while a returned list has at least pageSize items.
 */
package com.quatetix.qingbeisen.source

import com.quatetix.qingbeisen.http.APIService
import com.quatetix.qingbeisen.http.request.GetAccountRecordPageReq
import com.quatetix.qingbeisen.http.response.GetAccountRecordPageRes.AccountRecord

class AccountRecordPageSource(private val api: APIService,pageSize: Int,private val startTime: String,private val accountType: Int) : CommonPageSource<AccountRecord>(pageSize) {
    override suspend fun request(page: Int): List<AccountRecord> {
        // startTime and accountType are fixed for each instance, so filtering differently needs a
        // new source.
        val reqBody= GetAccountRecordPageReq(pageNo = page, startTime = startTime,accountType=accountType, pageSize = pageSize)
        val res= request {
            api.getAccountRecordPage(req = reqBody)
        }
        return res.accountRecordList
    }
}
