/*
 * Holds four composable lambdas with empty bodies; passing any of them as a slot renders nothing
 * there.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.runtime.Composable

/**
 * 提供给ComposableSingletons使用
 */
val scaffoldLambda1 = @Composable {
    // 缺省的时候不渲染
}
val scaffoldLambda2 = @Composable {
    // 缺省的时候不渲染
}
val scaffoldLambda3 = @Composable {
    // 缺省的时候不渲染
}
val scaffoldLambda4 = @Composable {
    // 缺省的时候不渲染
}
