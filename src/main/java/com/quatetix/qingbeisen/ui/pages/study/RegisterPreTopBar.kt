/*
 * Draws the pre-registration page's top bar as a callable composable object; its back action pops
 * one entry off the navigation back stack.
 */
package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults

/**
 * 预报名页面顶部栏
 *
 * 使用居中顶部栏容器，显示"预报名"标题，
 * 使用白色配色，点击返回按钮返回上一页面。
 *
 * @property navController 导航控制器
 */
class RegisterPreTopBar(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(
    ) {
        CenterTopBar(
            title = "预报名",
            colors = CenterTopBarDefaults.whiteColors(),
            onClickBackListener = { navController.popBackStack() }
        )
    }
}
