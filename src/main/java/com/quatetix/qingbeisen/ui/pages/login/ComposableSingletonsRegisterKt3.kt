/*
 * Hands ComposableSingletonsRegisterKt.lambda_2, the 375 dp RegisterPage block, to NavPreview as
 * its content.
 */
package com.quatetix.qingbeisen.ui.pages.login

import androidx.compose.runtime.Composable
import com.quatetix.qingbeisen.NavPreview

internal val ComposableSingletonsRegisterKt3: @Composable () -> Unit = {
    NavPreview(ComposableSingletonsRegisterKt.lambda_2)
}
