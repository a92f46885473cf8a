/*
 * Navigation content for the product search input page, with no arguments from the back-stack
 * entry.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.search.ProductSearchPage

internal val productSearchRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    { ProductSearchPage() }
