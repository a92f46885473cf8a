/*
 * Composable lambdas render RegisterPrePage on its own or passed as the content of
 * QingbeisenTheme.
 */
package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.runtime.Composable
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme

val registerPrePage: @Composable () -> Unit = {
    RegisterPrePage()
}

val registerPreTheme: @Composable () -> Unit = {
    QingbeisenTheme(content = registerPrePage)
}
