/*
 * Binds a text input to the view model's contact phone value and sends edits to its setter.
 */
package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType

import com.quatetix.qingbeisen.viewmodel.RegisterNowViewModel

@Composable
fun ContactPhoneInput(viewModel: RegisterNowViewModel) {
    InputText(
        value = viewModel.contactPersonPhone.value,
        hint = "请输入",
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        onValueChange = viewModel::setContactPersonPhone
    )
}
