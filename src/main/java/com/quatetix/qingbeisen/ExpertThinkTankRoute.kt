/*
 * Requires an "id" string argument and shows the expert think-tank page for it.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.expert.ExpertThinkTankPage

internal val expertThinkTankRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    {
        val id = it.arguments?.getString("id") ?: throw Error("没有id")
        ExpertThinkTankPage(id)
    }
