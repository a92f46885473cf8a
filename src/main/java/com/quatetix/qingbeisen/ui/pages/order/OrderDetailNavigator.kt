/*
 * Opens the study order detail page for the order held in a dialog state. It runs as a suspend
 * function that takes a coroutine scope.
 */
package com.quatetix.qingbeisen.ui.pages.order

import androidx.navigation.NavController

import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.ui.pages.order.state.NoMemberOrderListDialogState
import com.quatetix.qingbeisen.ui.pages.order.state.OrderListDialogState

import kotlinx.coroutines.CoroutineScope

internal class OrderDetailNavigator(
    private val navController: NavController,
    private val dialogState: OrderListDialogState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // dialogState must be a NoMemberOrderListDialogState or the cast throws; its orderCode
        // picks the route, and the scope is unused.
        RoutePath.simpleNavigate(navController, RoutePath.STUDY_ORDER_DETAIL((dialogState as NoMemberOrderListDialogState).orderCode))
    }
}
