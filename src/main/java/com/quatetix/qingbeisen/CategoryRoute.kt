/*
 * Reads three optional string ids from the back-stack entry's arguments and hands them to the
 * category page.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.category.CategoryPage

internal val categoryRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    {
        val id1 = it.arguments?.getString("id1")
        val id2 = it.arguments?.getString("id2")
        val id3 = it.arguments?.getString("id3")
        CategoryPage(
            id1 = id1,
            id2 = id2,
            id3 = id3
        )
    }
