/*
 * Works as a click callback for a pay-type list. It sends each tapped entry to the view model by
 * its payType code, along with the launcher that returns the payment result.
 */
package com.quatetix.qingbeisen.ui.pages.study

import androidx.activity.compose.ManagedActivityResultLauncher

import com.quatetix.qingbeisen.entity.PayTypeListEntity
import com.quatetix.qingbeisen.viewmodel.RegisterPreViewModel

/**
 * 支付类型点击处理器
 *
 * 根据支付类型发起相应的支付流程：
 * - 支付宝（type=101）：调用aliPay发起支付
 * - 其他支付方式：不做处理
 *
 * @property viewModel 预报名ViewModel
 * @property aliPayResultContract 支付宝支付结果合约
 */
class PayTypeClickHandler(
    private val viewModel: RegisterPreViewModel,
    private val aliPayResultContract: ManagedActivityResultLauncher<String, Boolean>
) : (PayTypeListEntity) -> Unit {
    override fun invoke(item: PayTypeListEntity) {
        // Any payType other than 101 matches no branch, so tapping it does nothing.
        when(item.payType) {
            101 -> viewModel.aliPay(aliPayResultContract)
        }
    }
}
