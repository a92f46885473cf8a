/*
 * Calls RegisterPage with its width fixed at 375 dp through the modifier.
 * ComposableSingletonsRegisterKt.lambda_2 wraps this block so it is shared.
 */
package com.quatetix.qingbeisen.ui.pages.login

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val ComposableSingletonsRegisterKt2: @Composable () -> Unit = {
    RegisterPage(
        modifier = Modifier.width(375.dp),
    )
}
