/*
 * Navigation content for the splash screen, which reads nothing from the back-stack entry.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.splash.SplashScreen

internal val splashRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    { SplashScreen() }
