/*
 * Passes each remark string to the view model unchanged; this class does no validation itself.
 */
package com.quatetix.qingbeisen.ui.pages.study

import com.quatetix.qingbeisen.viewmodel.RegisterPreViewModel

/**
 * 设置备注回调
 */
class SetRemark(
    private val viewModel: RegisterPreViewModel
) : (String) -> Unit {
    override fun invoke(remark: String) {
        viewModel.setRemark(remark)
    }
}
