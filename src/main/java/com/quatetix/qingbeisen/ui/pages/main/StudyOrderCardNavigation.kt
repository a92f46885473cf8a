/*
 * Navigates to the study order list route with argument 1, unlike navigateStudyOrderListAll, which
 * passes 0.
 */
package com.quatetix.qingbeisen.ui.pages.main

import androidx.navigation.NavController

import com.quatetix.qingbeisen.RoutePath

fun navigateStudyOrderListFromCard(
    navController: NavController
) {
    RoutePath.simpleNavigate(
        navController,
        RoutePath.STUDY_ORDER_LIST(1)
    )
}
