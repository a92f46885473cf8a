/*
 * Fetches pages of products for a category and a name search, packing the sort options into one
 * JSON string. Each request builds a map from only the non-null options, serializes it with the
 * shared Moshi instance and sends it with the page, size, category and name.
 */
package com.quatetix.qingbeisen.source

import com.quatetix.qingbeisen.entity.ProductListEntity
import com.quatetix.qingbeisen.http.APIService
import com.quatetix.qingbeisen.http.request.QueryNfrProductPageReq
import com.quatetix.qingbeisen.utils.JsonUtils
import com.squareup.moshi.JsonAdapter

class ProductListSource(
    private val api: APIService,
    pageSize: Int,
    private val score: String?,
    private val salePrice: String?,
    private val saleNum: String?,
    private val recommend: String?,
    private val productSortId: String?,
    private val likeProductName: String?
): CommonPageSource<ProductListEntity>(pageSize) {
    override suspend fun request(page: Int): List<ProductListEntity> {

        // Only the sort options that are set are sent, serialized as JSON
        val searchData: MutableMap<String, String> = HashMap()
        // With no options set, the map is empty and serializes to {}.
        if (score != null) { searchData["score"] = score }
        if (salePrice != null) { searchData["salePrice"] = salePrice }
        if (saleNum != null) { searchData["saleNum"] = saleNum }
        if (recommend != null) { searchData["recommend"] = recommend }

        // Key order in the JSON follows HashMap iteration, so it is not fixed.
        val adapter: JsonAdapter<Map<*, *>> = JsonUtils.moshi.adapter(
            Map::class.java
        )
        val prama: String = adapter.toJson(searchData.toMap())

        return request {
            // productSortId and likeProductName go as separate fields, not inside the JSON.
            api.queryNfrProductPage(QueryNfrProductPageReq(prama, page, pageSize, productSortId, likeProductName))
        }.list
    }
}
