/*
 * Draws a white, centred top bar with a fixed title whose back button pops one entry off the
 * navigation back stack.
 */
package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults

@Composable
fun RegisterNowTopBar(navController: NavController) {
    CenterTopBar(
        title = "立即报名",
        colors = CenterTopBarDefaults.whiteColors(),
        onClickBackListener = { navController.popBackStack() }
    )
}
