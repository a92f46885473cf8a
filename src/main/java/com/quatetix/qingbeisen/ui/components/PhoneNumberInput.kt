/*
 * Draws a pill-shaped, grey, single-line text field for entering a phone number, with a grey hint
 * shown while it is empty. The value is hoisted: the caller passes phoneNumber, receives each edit
 * through onPhoneNumberChanged, and must pass the new text back, or the field keeps showing the
 * old value.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorF5

/**
 * @description：手机号码输入框
 */
@Composable
fun PhoneNumberInput(
    phoneNumber: String,
    modifier: Modifier = Modifier,
    onPhoneNumberChanged: (String) -> Unit,
) {
    // The entered text and the hint both use 14sp, so they line up when one replaces the other.
    val style = LocalTextStyle.current.copy(color = color333333, fontSize = 14.sp)

    // Padding comes before fillMaxWidth, so the 58dp insets narrow the pill. Clip comes before
    // background so the fill follows the corners. A 21dp radius is half the 42dp height, which
    // gives fully round ends.
    Box(
        modifier.padding(start = 58.dp, end = 58.dp)
            .fillMaxWidth()
            .height(42.dp)
            .clip(RoundedCornerShape(21.dp))
            .background(colorF5)
    ) {
        // The callback gets the raw edited text. The Phone keyboard type only picks which keys are
        // offered.
        BasicTextField(
            value = phoneNumber, onValueChange = onPhoneNumberChanged,
            textStyle = style, keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
            ), singleLine = true, decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.fillMaxSize()
                        .padding(start = 21.dp, top = 9.dp, bottom = 9.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // Placeholder shown while no number has been entered
                    if (phoneNumber.isEmpty()) {
                        // The hint and innerTextField share the same Box and start padding, so the
                        // hint sits exactly where typed text will begin.
                        Text(
                            "输入手机号", style = LocalTextStyle.current.copy(
                                color = color999999,
                                fontSize = 14.sp,
                            )
                        )
                    }
                    // Compose requires decorationBox to call innerTextField exactly once, or the
                    // editable text is not shown.
                    innerTextField()
                }

            }, modifier = Modifier.fillMaxSize()
        )
    }
}
