/*
 * Carries the loaded product detail entity after a successful load, as a read-only property.
 */
package com.quatetix.qingbeisen.ui.pages.product.state

import com.quatetix.qingbeisen.entity.ProductDetailEntity

class SuccessState(val product: ProductDetailEntity) : ProductDetailState
