/*
 * Wraps a NavController as a no-argument function that pops one back-stack entry per call.
 */
package com.quatetix.qingbeisen.ui.pages.category

import androidx.navigation.NavController

internal class PopBackStackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
