/*
 * Renders a grey, rounded, single-line password field whose text is held by the caller. The field
 * shows the `password` it is given and passes each edit to `onPhoneNumberChanged`, so the caller
 * must store the new value and pass it back for typed text to appear. A custom decoration box
 * draws the hint under the input while the password is empty.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.ui.theme.color333333 as Color333333
import com.quatetix.qingbeisen.ui.theme.color999999 as Color999999
import com.quatetix.qingbeisen.ui.theme.colorF5 as ColorF5

@Composable
fun PasswordInput(
    password: String,
    modifier: Modifier = Modifier,
    hint: String = "输入密码",
    onPhoneNumberChanged: (String) -> Unit
) {
    // The 58 dp side padding comes before fillMaxWidth, so the pill is the available width minus
    // 116 dp. A 21 dp corner radius on a 42 dp height makes both ends fully round.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .padding(start = 58.dp, end = 58.dp)
            .fillMaxWidth()
            .height(42.dp)
            .clip(RoundedCornerShape(21.dp))
            .background(color = ColorF5)

    ) {
        // PasswordVisualTransformation masks only what is drawn; the callback still receives the
        // real characters.
        BasicTextField(
            value = password,
            onValueChange = onPhoneNumberChanged,
            modifier = Modifier.fillMaxSize(),
            textStyle = LocalTextStyle.current.copy(color = Color333333, fontSize = 14.sp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            decorationBox = { innerTextField ->
                Box(
                    contentAlignment = Alignment.CenterStart,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 21.dp, top = 9.dp, bottom = 9.dp)
                ) {
                    // Placeholder shown only while nothing has been typed
                    if (password.isEmpty()) {
                        Text(
                            text = hint,
                            style = LocalTextStyle.current.copy(
                                color = Color999999,
                                fontSize = 14.sp
                            )
                        )
                    }
                    // The inner field is drawn after the hint at the same 21 dp start inset, so
                    // the cursor sits over the placeholder.
                    innerTextField()
                }
            }
        )
    }
}
