package com.quatetix.qingbeisen.http.response

import com.quatetix.qingbeisen.entity.ProductChildNodeEntity
import com.squareup.moshi.JsonClass

/**
 * desc   : 商品分类列表
 */
@JsonClass(generateAdapter = true)
data class GetProductSortListRes(
  val sortList: List<ProductChildNodeEntity>
)
