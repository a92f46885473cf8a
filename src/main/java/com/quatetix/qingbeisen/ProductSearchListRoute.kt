/*
 * Shows product search results for the required "query" argument.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.search.ProductSearchListPage

internal val productSearchListRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    {
        val query = it.arguments?.getString("query") ?: throw Error("没有关键字")
        ProductSearchListPage(query)
    }
