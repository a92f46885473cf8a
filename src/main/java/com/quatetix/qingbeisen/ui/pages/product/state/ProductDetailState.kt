/*
 * Closed set of product detail states, whose implementers must be in this same module and package.
 */
package com.quatetix.qingbeisen.ui.pages.product.state

sealed interface ProductDetailState
