package com.quatetix.qingbeisen.ui.pages.study

import androidx.navigation.NavController

/**
 * 返回操作
 * 执行导航返回操作
 */
internal fun PopBackStackAction(navController: NavController): () -> Unit = {
    navController.popBackStack()
}
