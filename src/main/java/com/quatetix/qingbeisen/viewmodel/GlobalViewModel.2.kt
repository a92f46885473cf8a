package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Reading this outside ProvideGlobalViewModel throws. Being static, a newly provided value
 * recomposes the whole content.
 */
val LocalViewModel: ProvidableCompositionLocal<GlobalViewModel> = staticCompositionLocalOf<GlobalViewModel> {
    error("No GlobalViewModel found!")
}

@Composable
fun ProvideGlobalViewModel(
    viewModel: GlobalViewModel,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(LocalViewModel provides viewModel) {
        content()
    }
}
