/*
 * Navigates to the study order list route with argument 0 through RoutePath's simpleNavigate
 * helper.
 */
package com.quatetix.qingbeisen.ui.pages.main

import androidx.navigation.NavController

import com.quatetix.qingbeisen.RoutePath

fun navigateStudyOrderListAll(
    navController: NavController
) {
    RoutePath.simpleNavigate(
        navController,
        RoutePath.STUDY_ORDER_LIST(0)
    )
}
