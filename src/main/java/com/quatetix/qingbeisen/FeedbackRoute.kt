/*
 * Navigation content that shows the feedback page and takes no values from the back-stack entry.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.settings.FeedbackPage

internal val feedbackRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    { FeedbackPage() }
