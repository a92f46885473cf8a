/*
 * A String callback that passes each contact name to the view model's setter as given, with no
 * trimming or checks.
 */
package com.quatetix.qingbeisen.ui.pages.study

import com.quatetix.qingbeisen.viewmodel.RegisterPreViewModel

/**
 * 设置联系人姓名回调
 */
class SetContactPersonName(
    private val viewModel: RegisterPreViewModel
) : (String) -> Unit {
    override fun invoke(contactPersonName: String) {
        viewModel.setContactPersonName(contactPersonName)
    }
}
