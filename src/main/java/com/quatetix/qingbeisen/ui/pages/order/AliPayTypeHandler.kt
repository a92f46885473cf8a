/*
 * Maps a chosen payment type to an action. Only payType 101 starts the view model's Alipay flow,
 * using the supplied result launcher; 1 does nothing.
 */
package com.quatetix.qingbeisen.ui.pages.order

import androidx.activity.compose.ManagedActivityResultLauncher

import com.quatetix.qingbeisen.entity.PayTypeListEntity
import com.quatetix.qingbeisen.viewmodel.OrderDetailViewModel

internal class AliPayTypeHandler(private val viewModel: OrderDetailViewModel, private val alipayResultContract: ManagedActivityResultLauncher<String, Boolean>) : (PayTypeListEntity) -> Unit {
    override fun invoke(it: PayTypeListEntity) {
        // Any payType other than 101 or 1 matches no branch and is ignored.
        when (it.payType) {
            // Alipay
            101 -> {
                viewModel.aliPay(alipayResultContract)
            }

            1 -> {

            }
        }
    }
}
