/*
 * Adds one lazy-grid cell per entry of a paged product list and draws each loaded product with
 * MallItem, leaving not-yet-loaded cells empty.
 */
package com.quatetix.qingbeisen.ui.pages.main

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

import com.quatetix.qingbeisen.entity.ProductListEntity

import java.util.UUID

val MallGridContent: LazyGridScope.(LazyPagingItems<ProductListEntity>) -> Unit =
    { lazyPagingItems ->
        items(
            count = lazyPagingItems.itemCount,
            key = { index ->
                lazyPagingItems[index]?.id ?: UUID.randomUUID().toString()
            }
        ) { index ->
            lazyPagingItems[index]?.let { item ->
                MallItem(
                    Modifier,
                    item,
                    true,
                )
            }
        }
    }
