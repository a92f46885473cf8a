/*
 * Wraps a composable lambda in a class instance; invoking it just renders the wrapped content.
 */
package com.quatetix.qingbeisen

import androidx.compose.runtime.Composable

internal class NavPreviewContent(private val content: @Composable () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() = content()
}
