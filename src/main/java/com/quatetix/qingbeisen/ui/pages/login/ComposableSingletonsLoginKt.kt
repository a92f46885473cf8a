/*
 * Holds four shared composable lambdas, all built once when the object is first used. They are two
 * RowScope text labels, a LoginPage block, and a block that applies the theme to it. lambda_4's
 * block reads lambda_3 only when it runs, after this object has finished setting up.
 */
package com.quatetix.qingbeisen.ui.pages.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsLoginKt {
    /**
     * Label block showing 登录, typed for a RowScope slot.
     */
    internal val lambda_1 = composableLambdaInstance(
        key = -1118062782,
        tracked = false,
        block = ComposableSingletonsLoginKt1,
    ) as @Composable RowScope.() -> Unit
    /**
     * Label block showing 注册, with the same receiver type as lambda_1.
     */
    internal val lambda_2 = composableLambdaInstance(
        key = -1625311488,
        tracked = false,
        block = ComposableSingletonsLoginKt2,
    ) as @Composable RowScope.() -> Unit
    /**
     * Draws LoginPage with its default arguments, and lambda_4 uses it as theme content.
     */
    internal val lambda_3 = composableLambdaInstance(
        key = 1153381730,
        tracked = false,
        block = ComposableSingletonsLoginKt3,
    ) as @Composable () -> Unit
    /**
     * Draws lambda_3 inside QingbeisenTheme.
     */
    internal val lambda_4 = composableLambdaInstance(
        key = -1874202517,
        tracked = false,
        block = ComposableSingletonsLoginKt4,
    ) as @Composable () -> Unit
}
