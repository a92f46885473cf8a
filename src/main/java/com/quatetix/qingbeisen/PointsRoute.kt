/*
 * Navigation content for the points page, which takes no arguments from the back-stack entry.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.points.PointsPage

internal val pointsRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    { PointsPage() }
