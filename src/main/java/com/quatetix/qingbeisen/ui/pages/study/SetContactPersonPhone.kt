/*
 * Passes each phone string to the view model's setter as given; no format or length check happens
 * here.
 */
package com.quatetix.qingbeisen.ui.pages.study

import com.quatetix.qingbeisen.viewmodel.RegisterPreViewModel

/**
 * 设置联系人手机号回调
 */
class SetContactPersonPhone(
    private val viewModel: RegisterPreViewModel
) : (String) -> Unit {
    override fun invoke(contactPersonPhone: String) {
        viewModel.setContactPersonPhone(contactPersonPhone)
    }
}
