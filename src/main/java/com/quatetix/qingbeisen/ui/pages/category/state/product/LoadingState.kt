/*
 * Stands for the product category data still being loaded, and carries no payload.
 */
package com.quatetix.qingbeisen.ui.pages.category.state.product

class LoadingState: ProductCategoryState
