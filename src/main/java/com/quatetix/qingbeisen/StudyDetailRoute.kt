/*
 * Shows the study detail page for the "id" argument.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.study.StudyDetailPage

internal val studyDetailRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    {
        val id = it.arguments?.getString("id") ?: ""
        StudyDetailPage(id = id)
    }
