/*
 * Opens the in-app web view, taking the title from the route arguments and the HTML from the
 * shared DataUtils.cacheHtml instead of the arguments.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.webview.WebViewBrowser
import com.quatetix.qingbeisen.utils.DataUtils

internal val webViewBrowserRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    {
        val title = it.arguments?.getString("title") ?: ""
        WebViewBrowser(title, DataUtils.cacheHtml ?: "")
    }
