/*
 * Product category state that holds the loaded list of product child node entities.
 */
package com.quatetix.qingbeisen.ui.pages.category.state.product

import com.quatetix.qingbeisen.entity.ProductChildNodeEntity

class SuccessState(val data: List<ProductChildNodeEntity>):ProductCategoryState
