/*
 * Navigation content for the registration page; the back-stack entry's arguments are ignored.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.login.RegisterPage

internal val registerRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    { RegisterPage() }
