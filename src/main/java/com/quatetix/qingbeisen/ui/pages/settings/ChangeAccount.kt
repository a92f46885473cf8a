/*
 * Renders a password-change form (phone number, SMS verification code, new password typed twice,
 * and a confirm button) bound to a ChangePasswordViewModel. Each field reads its value from the
 * model's state and sends edits back through the matching setter, so the view model holds all form
 * data. Toast and loading overlays are driven by the same model. When the model's success flag
 * turns true, the page pops itself off the navigation stack. A second preview composable draws the
 * same layout for a pay password with fixed empty values and no model.
 */
package com.quatetix.qingbeisen.ui.pages.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.ui.components.LoadingComponent
import com.quatetix.qingbeisen.ui.components.LoginBox
import com.quatetix.qingbeisen.ui.components.PasswordInput
import com.quatetix.qingbeisen.ui.components.PhoneNumberInput
import com.quatetix.qingbeisen.ui.components.ToastComponent
import com.quatetix.qingbeisen.ui.components.VerificationCodeInput
import com.quatetix.qingbeisen.ui.components.VerificationCodeState
import com.quatetix.qingbeisen.ui.components.rememberVerificationState
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.viewmodel.ChangePasswordViewModel

@Composable
fun ChangePasswordPage(title: String, modifier: Modifier = Modifier, model: ChangePasswordViewModel = viewModel()) {
    // Taken from the model rather than remembered here, so the input and the onSend callback share
    // one instance that lives as long as the view model.
    val verificationState: VerificationCodeState = model.verificationState
    val nav = NavCompositionLocal.LocalNavController.current
    // Leave the page once the password change has succeeded
    if (model.success.value) {
        // Keyed on Unit, the effect starts on the first composition where success is true and is
        // not relaunched by later recompositions while it stays true, so the back stack is popped
        // only once.
        LaunchedEffect(Unit) {
            nav.popBackStack()
        }
    }
    // Both overlays are composed before the form and react only to the model's state.
    ToastComponent(viewModel = model)
    LoadingComponent(viewModel = model)
    // The send button does not start the countdown itself: verificationState.send() is passed as a
    // callback to model.sendMessage, so it runs only if the model calls it. Both password fields
    // pass their text through their onPhoneNumberChanged parameter to setPassword and
    // setRePassword.
    LoginBox(modifier = modifier, content = {
        Text(title, modifier = Modifier.padding(top = 94.dp),
            style = TextStyle(
                color = color333333, fontSize = 18.sp, fontWeight = FontWeight.Bold
            ))

        PhoneNumberInput(
            phoneNumber = model.phoneNumber.value, modifier = Modifier.padding(top = 24.dp),
            onPhoneNumberChanged = { model.setPhoneNumber(it) })

        VerificationCodeInput(
            value = model.verificationCode.value,
            modifier = Modifier.padding(top = 8.dp),
            verificationState = verificationState,
            onSend = { model.sendMessage { verificationState.send() } },
            onValueChange = { model.setVerificationCode(it) })

        PasswordInput(
            password = model.password.value, modifier = Modifier.padding(top = 8.dp),
            onPhoneNumberChanged = { model.setPassword(it) })

        PasswordInput(
            password = model.rePassword.value, modifier = Modifier.padding(top = 8.dp),
            hint = "重复输入密码",
            onPhoneNumberChanged = { model.setRePassword(it) })

        Button(
            onClick = { model.submitChangePassword() }, modifier = Modifier
                .padding(start = 58.dp, top = 60.dp, end = 58.dp)
                .fillMaxWidth()
                .height(42.dp),

            shape = RoundedCornerShape(21.dp), colors = ButtonDefaults.buttonColors(
                backgroundColor = colorTheme,
                contentColor = Color.White,
            )
        ) {
            // Clicking goes straight to submitChangePassword; the page does no check of its own
            // that the two passwords match.
            Text(text = "确定", fontSize = 18.sp)
        }
    })
}

/**
 * The NavPreview body is empty, so this preview shows no part of the form.
 */
@Preview
@Composable
fun ChangePhoneNumberPreview() {
    NavPreview {
    }
}

/**
 * Every field is fixed to an empty string and every handler does nothing, so typing has no visible
 * effect. Only the send action works, and it starts the countdown directly.
 */
@Preview
@Composable
fun ChangePayPasswordPage(modifier: Modifier = Modifier) {

    // Kept across recompositions but local to this composable, so the countdown resets whenever
    // the preview leaves composition.
    val verificationState = rememberVerificationState()


    LoginBox(modifier = modifier, content = {
        Text("设置/修改支付密码", modifier = Modifier.padding(top = 94.dp), style = TextStyle(
            color = color333333, fontSize = 18.sp, fontWeight = FontWeight.Bold
        ))

        PhoneNumberInput(phoneNumber = "", modifier = Modifier.padding(top = 24.dp), onPhoneNumberChanged = {

        })

        VerificationCodeInput(
            value = "",
            modifier = Modifier.padding(top = 8.dp),
            verificationState,
            onSend = { verificationState.send() },
            onValueChange = {})

        PasswordInput(
            password = "", modifier = Modifier.padding(top = 8.dp),
            onPhoneNumberChanged = {
            })

        PasswordInput(password = "", modifier = Modifier.padding(top = 8.dp), hint = "重复输入密码", onPhoneNumberChanged = {})

        Button(
            onClick = { }, modifier = Modifier
                .padding(start = 58.dp, top = 60.dp, end = 58.dp)
                .fillMaxWidth()
                .height(42.dp),

            shape = RoundedCornerShape(21.dp), colors = ButtonDefaults.buttonColors(
                backgroundColor = colorTheme,
                contentColor = Color.White,
            )
        ) {
            Text(text = "确定", fontSize = 18.sp)
        }
    })

}
