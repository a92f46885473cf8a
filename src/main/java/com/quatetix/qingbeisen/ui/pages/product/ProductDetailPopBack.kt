/*
 * A callback object that pops the top destination off the stored navigation controller's back
 * stack.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.navigation.NavController

private class ProductDetailPopBack(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
