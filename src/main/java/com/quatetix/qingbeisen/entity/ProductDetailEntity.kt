/*
 * Holds one product's detail record as decoded from JSON by Moshi, including nested SKU entries
 * and a related product list.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter at build time; keys absent from the JSON leave the nullable
 * fields null, but a missing or null id or productList makes decoding throw JsonDataException.
 */
@JsonClass(generateAdapter = true)
data class ProductDetailEntity(
    val id: String,
    val productCode: String?,
    val productName: String?,
    val memberNo: String?,
    val memberName: String?,
    val author: String?,
    val isReal: Int?,
    val productSortId: String?,
    val sortName: String?,
    val content: String?,
    val weight: Double?,
    val costPrice: Double?,
    val marketPrice: Double?,
    val salePrice: Double?,
    val inventoryCount: Int?,
    val orderValue: String?,
    val coverImage: String?,
    val width: Int?,
    val height: Int?,
    val fileHash: String?,
    val multipleImage: String?,
    val isShelf: Int?,
    val isDelete: Int?,
    val zoneCode: String?,
    val language: Int?,
    val blockChainNo: String?,
    val blockChainHash: String?,
    val score: Double?,
    val param2: String?,
    val param3: String?,
    val nominate: String?,
    val skuList: List<SkuListEntity>?,
    val productList: List<ProductListEntity>
) {
    /**
     * One element of skuList; every field is nullable, so an entry may lack any of its three
     * strings.
     */
    data class SkuListEntity(
        val skuName: String?,
        val skuCode: String?,
        val skuValue: String?
    )
}
