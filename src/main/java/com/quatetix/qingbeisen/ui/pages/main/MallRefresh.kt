/*
 * Asks the paging source behind these items to reload its data from the start.
 */
package com.quatetix.qingbeisen.ui.pages.main

import androidx.paging.compose.LazyPagingItems

import com.quatetix.qingbeisen.entity.ProductListEntity

fun refreshMallItems(
    lazyPagingItems: LazyPagingItems<ProductListEntity>
) {
    lazyPagingItems.refresh()
}
