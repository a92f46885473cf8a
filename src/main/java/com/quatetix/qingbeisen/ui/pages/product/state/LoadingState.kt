/*
 * Signals that the product detail is still loading and carries no data.
 */
package com.quatetix.qingbeisen.ui.pages.product.state

class LoadingState : ProductDetailState
