/*
 * Draws the order detail screen's centered top bar with a fixed title and white colors.
 */
package com.quatetix.qingbeisen.ui.pages.order

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults

@Composable
internal fun OrderDetailTopBar(navController: NavController) {
    // A new PopBackStackAction is built on every recomposition, so the back tap pops the passed
    // NavController.
    CenterTopBar("订单详情", colors = CenterTopBarDefaults.whiteColors(), onClickBackListener = PopBackStackAction(navController))
}
