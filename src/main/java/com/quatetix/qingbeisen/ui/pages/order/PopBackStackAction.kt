/*
 * Wraps NavController.popBackStack as a no-argument function and discards its Boolean result.
 */
package com.quatetix.qingbeisen.ui.pages.order

import androidx.navigation.NavController

internal class PopBackStackAction(private val navController : NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
