/*
 * Builds a white centred top bar with the given title and right-side actions. Its back arrow sends
 * a back press to the activity's back dispatcher.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * 白底顶栏：左侧返回（交给系统返回分发，即返回上一页），中间标题，右侧自定义内容
 */
@Composable
fun TopBar(
    title: String,
    rightContent: @Composable RowScope.() -> Unit = {},
) {
    // Going through the dispatcher lets enabled BackHandlers, such as the one that closes the
    // order page's payment sheet, take the press first. With no owner in the composition, the
    // arrow does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    CenterTopBar(
        title = title,
        colors = CenterTopBarDefaults.whiteColors(),
        actions = rightContent,
        onClickBackListener = { backDispatcher?.onBackPressed() }
    )
}
