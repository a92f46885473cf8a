/*
 * Shows the news detail page for the "id" argument.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.news.NewsDetailPage

internal val newsDetailRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    {
        val id = it.arguments?.getString("id") ?: ""
        NewsDetailPage(id = id)
    }
