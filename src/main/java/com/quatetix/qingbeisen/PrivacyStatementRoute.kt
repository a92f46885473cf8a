/*
 * Navigation content for the privacy statement settings page; the back-stack entry is not
 * consulted.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.settings.PrivacyStatementPage

internal val privacyStatementRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    { PrivacyStatementPage() }
