/*
 * Navigation content for the login page, which ignores any arguments on the back-stack entry.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.login.LoginPage

internal val loginRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    { LoginPage() }
