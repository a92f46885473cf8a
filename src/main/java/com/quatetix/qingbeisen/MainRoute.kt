/*
 * Navigation content for the main page; nothing is read from the back-stack entry.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.main.MainPage

internal val mainRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    { MainPage() }
