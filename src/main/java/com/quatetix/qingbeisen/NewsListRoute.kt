/*
 * Reads the "id" and "title" arguments and shows the news list page with them.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.news.NewsListPage

internal val newsListRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    {
        val id = it.arguments?.getString("id") ?: ""
        val title = it.arguments?.getString("title") ?: ""
        NewsListPage(title = title, id = id)
    }
