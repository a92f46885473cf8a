/*
 * Loads pages of AddressEntity items from getMemberAddressPage for CommonPageSource, filtered only
 * by page number and size.
 */
package com.quatetix.qingbeisen.source

import com.quatetix.qingbeisen.entity.AddressEntity
import com.quatetix.qingbeisen.http.APIService
import com.quatetix.qingbeisen.http.request.GetMemberAddressReq

class AddressListSource(private val api: APIService,pageSize: Int) : CommonPageSource<AddressEntity>(pageSize) {

    override suspend fun request(page: Int): List<AddressEntity> {
        val reqBody= GetMemberAddressReq(pageNo = page, pageSize = pageSize)
        val res= request {
            api.getMemberAddressPage(reqBody)
        }
        // A list shorter than pageSize, such as 7 items for a size of 20, makes CommonPageSource
        // stop loading further pages.
        return res.list
    }
}
