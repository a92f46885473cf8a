/*
 * Wraps the Material Scaffold so each page gets a top bar and content placed inside a full-size
 * Box. When a view model is given, the page also gets that view model's toast and loading
 * components.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.quatetix.qingbeisen.base.BaseViewModel

/**
 * 页面脚手架：顶栏 + 内容，并显示所给 viewModel 的 Toast 与加载弹窗
 * @param topBar 顶栏，缺省时不渲染
 * @param viewModel 页面的 ViewModel，为 null 时不显示 Toast 与加载弹窗
 * @param content 内容，参数为顶栏留出的内边距；内容放在一个填满的 Box 里
 */
@Composable
fun CustomScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = scaffoldLambda1,
    viewModel: BaseViewModel? = null,
    content: @Composable BoxScope.(PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = topBar,
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize()) {
            // The inner padding from the Scaffold is handed to content instead of being applied
            // here, so each page decides where to use it.
            content(paddingValues)
        }
    }
    // These are emitted after the Scaffold, outside its content Box. A null viewModel shows
    // neither.
    viewModel?.let {
        ToastComponent(it)
        LoadingComponent(it)
    }
}
