/*
 * Renders a forgotten-password screen inside LoginBox: a title, phone, verification-code and two
 * password fields, and a submit button, stacked with fixed top paddings. The view model's
 * verification state drives the code-send control. Once the model's success flag is true, the page
 * pops the navigation back stack.
 */
package com.quatetix.qingbeisen.ui.pages.login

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.ui.components.LoginBox
import com.quatetix.qingbeisen.ui.components.PasswordInput
import com.quatetix.qingbeisen.ui.components.PhoneNumberInput
import com.quatetix.qingbeisen.ui.components.VerificationCodeInput
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.viewmodel.ChangePasswordViewModel
import kotlin.DeprecationLevel

/**
 * HIDDEN makes this function unresolvable from source, so no new call site can compile against it.
 */
@Deprecated("", level = DeprecationLevel.HIDDEN)
@Composable
fun ForgetPasswordPage(
    modifier: Modifier = Modifier,
    model: ChangePasswordViewModel = viewModel()
) {
    // The same state object feeds both the code input's display and its send action.
    val verificationState = model.verificationState
    val navController = NavCompositionLocal.LocalNavController.current
    // Leave the page once the password change has succeeded
    if (model.success.value) {
        // With the Unit key, the pop runs once on entering this branch and does not repeat on
        // recomposition while success stays true.
        LaunchedEffect(Unit) {
            navController.popBackStack()
        }
    }
    LoginBox(modifier) {
        Text(
            "忘记密码",
            modifier = Modifier.padding(top = 94.dp),
            style = TextStyle(color = color333333, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        )
        PhoneNumberInput("", Modifier.padding(top = 24.dp)) { }
        VerificationCodeInput(
            "",
            modifier = Modifier.padding(top = 8.dp),
            verificationState = verificationState,
            onSend = { verificationState.send() },
        ) { }
        PasswordInput("", Modifier.padding(top = 8.dp)) {

        }
        // The second password field differs only by its hint, which asks for the password again.
        PasswordInput("", Modifier.padding(top = 8.dp), hint = "重复输入密码") {

        }
        // The 21.dp corner radius is half the 42.dp height, so the button's ends are fully
        // rounded.
        Button(
            onClick = { }, modifier = Modifier
                .padding(start = 58.dp, end = 58.dp, top = 60.dp)
                .fillMaxWidth()
                .height(42.dp),
            shape = RoundedCornerShape(21.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorTheme, contentColor = Color.White
            )
        ) {
            Text(text = "修改密码")
        }
    }
}
