/*
 * Sealed parent of the product loading and success states, so a when over them can be exhaustive.
 */
package com.quatetix.qingbeisen.ui.pages.category.state.product

sealed interface ProductCategoryState
