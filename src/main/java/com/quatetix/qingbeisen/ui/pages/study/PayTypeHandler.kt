/*
 * Acts on a selected payment option by its payType: 101 starts Alipay through the view model with
 * the given result launcher.
 */
package com.quatetix.qingbeisen.ui.pages.study

import com.quatetix.qingbeisen.viewmodel.RegisterNowViewModel

internal class PayTypeHandler(
    private val viewModel: RegisterNowViewModel,
    private val alipayResultContract: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>
) : (com.quatetix.qingbeisen.entity.PayTypeListEntity) -> Unit {
    override fun invoke(it: com.quatetix.qingbeisen.entity.PayTypeListEntity) {
        // Any other payType value matches no branch, so the call does nothing.
        when (it.payType) {
            101 -> {
                viewModel.aliPay(alipayResultContract)
            }
        }
    }
}
