/*
 * Provides a pill-shaped code-entry field with a send button on its right, driven by a
 * VerificationCodeState. rememberVerificationState creates that state in the composition's
 * coroutine scope. The caller owns the flow: onSend fires on a tap, and the caller starts the
 * countdown by calling send on the state once sending has succeeded. While the state reports
 * waiting, the button shows the remaining seconds in grey and ignores taps. Otherwise it shows
 * 获取验证码 when initialization is true and 重新获取 when it is not, in the theme colour.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorF5
import com.quatetix.qingbeisen.ui.theme.colorTheme

/**
 * 记住一个验证码倒计时状态，倒计时跑在当前组合的协程作用域里
 */
@Composable
fun rememberVerificationState(duration: Int = 60): VerificationCodeState {
    // rememberCoroutineScope is tied to this composition, so a countdown running in it is
    // cancelled when the caller leaves the composition.
    val scope = rememberCoroutineScope()
    // Keyed on scope and duration, so changing duration creates a fresh state and drops any
    // countdown already running. The default gives 60.
    return remember(scope, duration) { VerificationCodeState(scope, duration) }
}

/**
 * 验证码输入框，右侧为发送按钮；倒计时期间按钮显示剩余秒数且不可点击
 * @param onSend 点击发送按钮的回调，倒计时由调用方在发送成功后调用 verificationState.send() 开始
 */
@Composable
fun VerificationCodeInput(
    value: String,
    modifier: Modifier = Modifier,
    verificationState: VerificationCodeState = rememberVerificationState(),
    onSend: () -> Unit,
    onValueChange: (String) -> Unit,
) {
    // Copies the ambient text style so font family and other settings carry over, overriding only
    // colour and size.
    val style = LocalTextStyle.current.copy(color = color333333, fontSize = 14.sp)

    // Padding comes before fillMaxWidth, so the field sits 58dp in from each side of the space it
    // is given. The 21dp corner radius is half the 42dp height, which gives fully round ends.
    Box(
        modifier.padding(start = 58.dp, end = 58.dp)
            .fillMaxWidth()
            .height(42.dp)
            .clip(RoundedCornerShape(21.dp))
            .background(colorF5)
    ) {
        Row(
            modifier = Modifier.fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text field all the width the send button doesn't need. The
            // number keyboard is only a keyboard choice, so whatever text arrives is passed to
            // onValueChange unchanged.
            BasicTextField(
                value = value, onValueChange = onValueChange,
                textStyle = style, keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                ), singleLine = true, decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.padding(start = 21.dp),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // The hint is drawn under the inner field only while value is empty, so it
                        // disappears with the first character typed.
                        if (value.isEmpty()) {
                            Text(
                                "输入验证码", style = LocalTextStyle.current.copy(
                                    color = color999999,
                                    fontSize = 14.sp,
                                )
                            )
                        }
                        innerTextField()
                    }
                }, modifier = Modifier.weight(1f)
            )
            Text(
                text = when {
                    // waiting is checked first, so the seconds countdown overrides both labels for
                    // as long as it runs.
                    verificationState.waiting -> "${verificationState.second}s"
                    verificationState.initialization -> "获取验证码"
                    else -> "重新获取"
                },
                modifier = Modifier
                    .clickable(enabled = !verificationState.waiting, onClick = onSend)
                    .padding(horizontal = 16.dp),
                style = LocalTextStyle.current.copy(
                    color = if (verificationState.waiting) color999999 else colorTheme,
                    fontSize = 14.sp,
                )
            )
        }
    }
}
