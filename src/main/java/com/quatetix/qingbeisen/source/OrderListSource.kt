/*
 * Fetches pages of orders, optionally narrowed by status, through the inherited load.
 */
package com.quatetix.qingbeisen.source

import com.quatetix.qingbeisen.entity.OrderListEntity
import com.quatetix.qingbeisen.http.APIService
import com.quatetix.qingbeisen.http.request.GetOrderListReq

class OrderListSource(
    private val api: APIService,
    pageSize: Int,
    private val orderStatus: Int? = null
): CommonPageSource<OrderListEntity>(pageSize) {
    /**
     * A null orderStatus is sent as it stands, beside the page and pageSize.
     */
    override suspend fun request(page: Int): List<OrderListEntity> {
       return request {
            api.getOrderList(GetOrderListReq(orderStatus, page, pageSize))
       }.list
    }
}
