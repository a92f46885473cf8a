/*
 * Defines the RowScope content that shows the text 登录 at 18 sp.
 * ComposableSingletonsLoginKt.lambda_1 wraps it so one instance is shared.
 */
package com.quatetix.qingbeisen.ui.pages.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal val ComposableSingletonsLoginKt1: @Composable RowScope.() -> Unit = {
    Text(
        text = "登录",
        fontSize = 18.sp,
    )
}
