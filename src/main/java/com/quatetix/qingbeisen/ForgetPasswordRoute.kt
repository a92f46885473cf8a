/*
 * Reuses the change-password page for the forgot-password route; this route differs only by the
 * fixed title string it passes.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.settings.ChangePasswordPage

internal val forgetPasswordRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    { ChangePasswordPage(title = "忘记密码") }
