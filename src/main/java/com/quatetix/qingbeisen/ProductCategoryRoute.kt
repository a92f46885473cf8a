/*
 * Reads two optional ids and shows the product category page with them.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.category.ProductCategoryPage

internal val productCategoryRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    {
        val id1 = it.arguments?.getString("id1")
        val id2 = it.arguments?.getString("id2")
        ProductCategoryPage(
            id1 = id1,
            id2 = id2
        )
    }
