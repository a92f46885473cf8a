/*
 * Draws the registration form from a RegisterViewModel. Each input shows a model value and sends
 * its edits back through the matching model setter. LoadingComponent and ToastComponent are
 * composed first with the same model. The page then branches on model.state: a normal state shows
 * the form, and a success state pops navigation back to the "login" route. The agreement link
 * loads its content in a coroutine, then opens a browser route or shows a toast.
 */
package com.quatetix.qingbeisen.ui.pages.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.ui.components.CustomRadioButton
import com.quatetix.qingbeisen.ui.components.LoadingComponent
import com.quatetix.qingbeisen.ui.components.LoginBox
import com.quatetix.qingbeisen.ui.components.PasswordInput
import com.quatetix.qingbeisen.ui.components.PhoneNumberInput
import com.quatetix.qingbeisen.ui.components.ToastComponent
import com.quatetix.qingbeisen.ui.components.VerificationCodeInput
import com.quatetix.qingbeisen.ui.pages.login.state.RegisterNormalState
import com.quatetix.qingbeisen.ui.pages.login.state.RegisterSuccessState
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.viewmodel.RegisterViewModel
import kotlinx.coroutines.launch

@Composable
fun RegisterPage(
    modifier: Modifier = Modifier,
    model: RegisterViewModel = viewModel()
) {
    // The same controller serves two paths: the agreement link navigates forward with it, and the
    // success branch pops back with it.
    val navHostController = NavCompositionLocal.LocalNavController.current

    LoadingComponent(model)

    ToastComponent(model)

    // The scope belongs to this composition, so the agreement fetch launched from it is cancelled
    // if the page leaves composition.
    val scope = rememberCoroutineScope()
    val state = model.state.value

    // If the state is neither of the two checked types, only the loading and toast components are
    // drawn.
    if (state is RegisterNormalState) {
        LoginBox(modifier) {
            Text(
                text = "新用户注册",
                modifier = Modifier.padding(top = 94.dp),
                style = TextStyle(
                    color = color333333,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            )

            PhoneNumberInput(
                phoneNumber = model.phoneNumber.value, modifier = Modifier.padding(top = 24.dp),
            ) {
                model.setPhoneNumber(it)
            }

            VerificationCodeInput(
                value = model.verificationCode.value,
                modifier = Modifier.padding(top = 8.dp),
                verificationState = model.getVerificationState(),
                onSend = { model.sendMessage { model.getVerificationState().send() } }) {
                model.setVerificationCode(it)
            }

            // Password edits arrive through the parameter named onPhoneNumberChanged. The second
            // field does the same for rePassword.
            PasswordInput(
                password = model.password.value,
                modifier = Modifier.padding(top = 8.dp),
                onPhoneNumberChanged = { model.setPassword(it) }
            )

            PasswordInput(
                password = model.rePassword.value,
                hint = "重复输入密码",
                modifier = Modifier.padding(top = 8.dp),
                onPhoneNumberChanged = { model.setRePassword(it) }
            )

            Row(
                modifier = Modifier.padding(top = 20.dp, bottom = 18.dp), verticalAlignment =
                Alignment.CenterVertically
            ) {
                // Tapping the circle or its text flips model.checked, and that flag also sets
                // whether the register button is enabled.
                CustomRadioButton(
                    selected = model.checked.value,
                    onClick = { model.setChecked(!model.checked.value) }, //点击圆形或者文本时执行此处
                    text = "我已阅读并同意"
                )

                Box(modifier = Modifier.clickable(onClick = {
                    scope.launch {
                        // getUserAgreement suspends, so it runs inside the launched coroutine. A
                        // null result shows a toast, otherwise its title and content become the
                        // browser route's title and url.
                        val entity = model.getUserAgreement()
                        if (entity == null) model.showToast("获取失败")
                        else RoutePath.simpleNavigate(
                            navHostController,
                            RoutePath.BROWSER(title = entity.title, url = entity.content)
                        )
                    }
                }), contentAlignment = Alignment.TopStart) {
                    Text(
                        text = "《用户注册协议》",
                        style = TextStyle(color = colorTheme, fontWeight = FontWeight.Medium)
                    )
                }
            }

            // The button can be tapped only while the agreement box is checked. Any other checks
            // before registering happen inside model.register().
            Button(
                onClick = { model.register() },
                modifier = Modifier
                    .padding(horizontal = 58.dp)
                    .fillMaxWidth()
                    .height(45.dp),
                enabled = model.checked.value,
                shape = RoundedCornerShape(21.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorTheme,
                    contentColor = Color.White
                )
            ) {
                Text(text = "注册", style = TextStyle(fontSize = 17.sp, color = Color.White))
            }
        }
    } else if (state is RegisterSuccessState) {
        // With false as the second argument, screens above "login" are popped but "login" itself
        // stays on the back stack.
        navHostController.popBackStack("login", false)
    }
}

@Preview
@Composable
fun RegisterPreview() {
    QingbeisenTheme {
        // The page builds its default view model through viewModel(), because the preview passes
        // no model.
        RegisterPage()
    }
}
