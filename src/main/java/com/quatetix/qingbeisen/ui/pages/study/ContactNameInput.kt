/*
 * Binds a text input to the view model's contact person name and passes edits back through its
 * setter.
 */
package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.runtime.Composable

import com.quatetix.qingbeisen.viewmodel.RegisterNowViewModel

@Composable
fun ContactNameInput(viewModel: RegisterNowViewModel) {
    InputText(
        value = viewModel.contactPersonName.value,
        hint = "请输入",
        onValueChange = viewModel::setContactPersonName
    )
}
