/*
 * Holds three shared composable lambdas, each built once when the object is first used. They are a
 * RowScope label, a RegisterPage fixed at 375 dp wide, and a NavPreview call that receives that
 * page.
 */
package com.quatetix.qingbeisen.ui.pages.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsRegisterKt {
    /**
     * Label block showing 确定 for a RowScope slot.
     */
    internal val lambda_1 = composableLambdaInstance(
        key = 671790792,
        tracked = false,
        block = ComposableSingletonsRegisterKt1,
    ) as @Composable RowScope.() -> Unit
    /**
     * RegisterPage at 375 dp wide, and lambda_3's block reads this field.
     */
    internal val lambda_2 = composableLambdaInstance(
        key = -484094536,
        tracked = false,
        block = ComposableSingletonsRegisterKt2,
    ) as @Composable () -> Unit
    /**
     * Passes lambda_2 to NavPreview.
     */
    internal val lambda_3 = composableLambdaInstance(
        key = 348112938,
        tracked = false,
        block = ComposableSingletonsRegisterKt3,
    ) as @Composable () -> Unit
}
