package com.quatetix.qingbeisen.ui.pages.order

import androidx.compose.foundation.pager.PagerState

import com.quatetix.qingbeisen.viewmodel.OrderListViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SetPositionAction(private val index: Int, private val scope: CoroutineScope, private val viewModel: OrderListViewModel, private val viewPagerState: PagerState) : Function0<Unit> {
    override fun invoke() {
        // Index is fixed at construction, so each action always targets the same page.
        // Same steps as setCurrentPosition inside OrderListPage.
        scope.launch {
            viewModel.currentPosition.intValue = index
            viewPagerState.animateScrollToPage(index)
        }
    }
}
