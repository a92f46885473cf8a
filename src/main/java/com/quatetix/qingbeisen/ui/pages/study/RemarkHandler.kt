/*
 * A single-argument function that forwards each remark text to the view model's setter.
 */
package com.quatetix.qingbeisen.ui.pages.study

import com.quatetix.qingbeisen.viewmodel.RegisterNowViewModel

internal class RemarkHandler(private val viewModel: RegisterNowViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.setRemark(it)
    }
}
