/*
 * Calls LoginPage with no arguments, and ComposableSingletonsLoginKt.lambda_3 wraps this block.
 */
package com.quatetix.qingbeisen.ui.pages.login

import androidx.compose.runtime.Composable

internal val ComposableSingletonsLoginKt3: @Composable () -> Unit = {
    LoginPage()
}
