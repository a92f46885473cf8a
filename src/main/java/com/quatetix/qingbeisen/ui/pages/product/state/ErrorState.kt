package com.quatetix.qingbeisen.ui.pages.product.state

/**
 * The request failed; message is the text shown to the user.
 */
class ErrorState(val message: String) : ProductDetailState
