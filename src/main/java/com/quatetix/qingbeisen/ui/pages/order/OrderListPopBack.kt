/*
 * Back action that pops the top destination off the navigation back stack.
 */
package com.quatetix.qingbeisen.ui.pages.order

import androidx.navigation.NavController

internal class OrderListPopBack(private val navController: NavController) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
