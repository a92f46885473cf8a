/*
 * Passes the shared lambda_3 to QingbeisenTheme, so LoginPage is drawn with that theme applied.
 * ComposableSingletonsLoginKt.lambda_4 wraps this block.
 */
package com.quatetix.qingbeisen.ui.pages.login

import androidx.compose.runtime.Composable
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme

internal val ComposableSingletonsLoginKt4: @Composable () -> Unit = {
    QingbeisenTheme(ComposableSingletonsLoginKt.lambda_3)
}
