package com.quatetix.qingbeisen.ui.pages.category.state.product

/**
 * The request failed; message is the text shown to the user.
 */
class ErrorState(val message: String) : ProductCategoryState
