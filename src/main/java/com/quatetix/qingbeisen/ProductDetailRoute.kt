/*
 * Requires an "id" argument and shows the detail page for that product.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.product.ProductDetailPage

internal val productDetailRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    {
        val id = it.arguments?.getString("id") ?: throw Error("没有id")
        ProductDetailPage(id)
    }
