/*
 * Holds one shared composable lambda for a RowScope slot, built once when the object is first
 * used. Its block is ComposableSingletonsForgetPasswordKt1.
 */
package com.quatetix.qingbeisen.ui.pages.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsForgetPasswordKt {
    /**
     * The key is a fixed integer. The cast exposes the RowScope receiver type that callers pass to
     * row-based slots.
     */
    internal val lambda_1 = composableLambdaInstance(
        key = -1373249688,
        tracked = false,
        block = ComposableSingletonsForgetPasswordKt1,
    ) as @Composable RowScope.() -> Unit
}
