/*
 * Navigation content that shows the about-us settings page and reads nothing from the back-stack
 * entry's arguments.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.settings.AboutUSPage

internal val aboutUsRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    { AboutUSPage() }
