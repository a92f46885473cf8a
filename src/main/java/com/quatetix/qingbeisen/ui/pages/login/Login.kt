/*
 * Renders the login screen and routes its input to a LoginViewModel. The view model's state picks
 * the branch: a normal state draws the form, and a success state hands the login info to the
 * shared LocalViewModel and returns to "home". Within the form, clicking either title switches
 * between password and verification-code mode through the model, and that choice decides which
 * second input appears. Each field edit goes back through a model setter, and the form redraws
 * from the model's values rather than holding text locally.
 */
package com.quatetix.qingbeisen.ui.pages.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.ui.components.LoadingComponent
import com.quatetix.qingbeisen.ui.components.LoginBox
import com.quatetix.qingbeisen.ui.components.PasswordInput
import com.quatetix.qingbeisen.ui.components.PhoneNumberInput
import com.quatetix.qingbeisen.ui.components.ToastComponent
import com.quatetix.qingbeisen.ui.components.VerificationCodeInput
import com.quatetix.qingbeisen.ui.pages.login.state.CodeLoginState
import com.quatetix.qingbeisen.ui.pages.login.state.LoginNormalState
import com.quatetix.qingbeisen.ui.pages.login.state.LoginSuccessState
import com.quatetix.qingbeisen.ui.pages.login.state.PasswordLoginState
import com.quatetix.qingbeisen.ui.theme.color333333 as Color333333
import com.quatetix.qingbeisen.ui.theme.colorTheme as ColorTheme
import com.quatetix.qingbeisen.viewmodel.LoginViewModel
import com.quatetix.qingbeisen.viewmodel.LocalViewModel

@Composable
fun LoginPage(
    modifier: Modifier = Modifier,
) {
    // viewModel() returns the instance scoped to the current owner, so the same model and its
    // field values persist across recompositions of this page.
    val model: LoginViewModel = viewModel()
    // The NavController from the composition local serves the "forgetPassword" and "register"
    // links and the return to "home" after success.
    val navController = NavCompositionLocal.LocalNavController.current
    val localViewModel = LocalViewModel.current
    // The loading and toast overlays come before the when, so they are composed in every state,
    // including the success branch.
    LoadingComponent(viewModel = model)
    ToastComponent(viewModel = model)
    val loginState = model.state.value
    // The verification state is captured once here and shared by the code input and the send
    // callback, so the callback changes the same object the input displays.
    val verificationState = model.verificationState
    // A state that matches neither branch composes nothing here, leaving only the loading and
    // toast overlays on screen.
    when (loginState) {
        is LoginNormalState -> {
            LoginBox(modifier = modifier) {
                val titleStyle = TextStyle(
                    color = Color333333,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                val normalStyle = TextStyle(
                    color = Color333333,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
                Row(
                    modifier = Modifier.padding(top = 122.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This title and the one after it are both clickable mode switches, and the
                    // bold title style marks whichever mode the current state matches.
                    Text(
                        modifier = Modifier.clickable { model.setPasswordLogin() },
                        text = "密码登录",
                        style = if (loginState is PasswordLoginState) titleStyle else normalStyle
                    )
                    // A thin vertical divider, 0.5dp wide and 16dp tall, with 18dp gaps on each
                    // side separating the two mode titles.
                    Box(
                        modifier = Modifier
                            .padding(start = 18.dp, end = 18.dp)
                            .width(0.5.dp)
                            .height(16.dp)
                            .background(color = Color(0xFF009944))
                    )
                    Text(
                        modifier = Modifier.clickable { model.setVerificationCodeLogin() },
                        text = "验证码登录",
                        style = if (loginState is CodeLoginState) titleStyle else normalStyle
                    )
                }
                // The phone number field is shared by both modes, so switching modes keeps
                // whatever number was typed.
                PhoneNumberInput(
                    phoneNumber = model.phoneNumber.value,
                    modifier = Modifier.padding(top = 24.dp),
                    onPhoneNumberChanged = { model.setPhoneNumber(it) }
                )
                // If the state is neither a PasswordLoginState nor a CodeLoginState, no second
                // input is drawn and only the phone field is shown.
                if (loginState is PasswordLoginState) {
                    // The callback parameter is named onPhoneNumberChanged, but here it receives
                    // password edits and passes them to setPassword.
                    PasswordInput(
                        password = model.password.value,
                        modifier = Modifier.padding(top = 8.dp),
                        onPhoneNumberChanged = { model.setPassword(it) }
                    )
                } else if (loginState is CodeLoginState) {
                    // Sending a code goes through model.sendMessage first, and
                    // verificationState.send() runs only if the model invokes the supplied
                    // callback.
                    VerificationCodeInput(
                        value = model.verificationCode.value,
                        modifier = Modifier.padding(top = 8.dp),
                        verificationState = verificationState,
                        onSend = {
                            model.sendMessage {
                                verificationState.send()
                            }
                        },
                        onValueChange = { model.setVerificationCode(it) }
                    )
                }
                // align(Alignment.End) places the link at the end of LoginBox's content, with 74dp
                // of end padding pulling it inward.
                Text(
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(top = 12.dp, end = 74.dp)
                        .clickable {
                            RoutePath.simpleNavigate(
                                navController,
                                "forgetPassword"
                            )
                        },
                    text = "忘记密码",
                    color = ColorTheme,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
                // The button does no checks of its own and leaves all validation and requests to
                // model.login().
                Button(
                    modifier = Modifier
                        .padding(start = 58.dp, top = 48.dp, end = 58.dp)
                        .fillMaxWidth()
                        .height(45.dp),
                    onClick = { model.login() },
                    shape = RoundedCornerShape(21.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ColorTheme,
                        contentColor = Color.White,
                    ),
                ) {
                    Text(
                        text = "登录",
                        fontWeight = FontWeight.Bold,
                        fontSize = 17.sp
                    )
                }
                OutlinedButton(
                    modifier = Modifier
                        .padding(start = 58.dp, top = 15.dp, end = 58.dp)
                        .fillMaxWidth()
                        .height(42.dp),
                    onClick = {
                        RoutePath.simpleNavigate(
                            navController,
                            "register"
                        )
                    },
                    shape = RoundedCornerShape(21.dp),
                    border = BorderStroke(1.dp, ColorTheme),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = ColorTheme
                    ),
                ) {
                    Text(
                        text = "注册",
                        fontWeight = FontWeight.Bold,
                        fontSize = 17.sp
                    )
                }
            }
        }

        is LoginSuccessState -> {
            // Marks the shared app view model as logged in and stores the returned login info, so
            // other screens can read it.
            localViewModel.setLogin(true)
            localViewModel.setUserInfo(loginState.loginInfo)
            // inclusive = false pops every destination above "home" but keeps "home" itself, so
            // the user lands on it.
            navController.popBackStack("home", inclusive = false)
        }
    }
}

@Preview
@Composable
fun LoginPreview() {
    // LoginPage reads NavCompositionLocal.LocalNavController during composition, so the preview
    // composes it inside NavPreview.
    NavPreview { LoginPage() }
}
