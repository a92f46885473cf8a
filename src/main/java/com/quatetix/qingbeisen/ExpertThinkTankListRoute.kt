/*
 * Navigation content for the expert think-tank list page; the back-stack entry's arguments are not
 * read.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.expert.ExpertThinkTankListPage

internal val expertThinkTankListRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    { ExpertThinkTankListPage() }
