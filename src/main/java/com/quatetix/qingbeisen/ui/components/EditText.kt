/*
 * Offers two borderless text field overloads, one for a plain String and one for TextFieldValue,
 * that share one decoration. Both forward every setting to BasicTextField and add a theme-coloured
 * cursor. They tell EditTextDecoration whether the text is empty, and it overlays the hint and may
 * add a trailing arrow. The caller owns the text: nothing changes on screen unless onValueChange
 * feeds the new value back.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorTheme

/**
 * 无边框输入框，内容为空时显示 hint
 * @param div 为 true 时在右侧显示箭头，表示点击后弹出选择
 */
@Composable
fun EditText(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = TextStyle(color = color333333),
    hint: String = "",
    hintStyle: TextStyle = TextStyle(color = color999999),
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    contentAlignment: Alignment = Alignment.CenterStart,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    div: Boolean = false,
) {
    // The default maxLines comes from the singleLine argument, so passing only singleLine = true
    // limits the field to 1 line.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
        singleLine = singleLine,
        maxLines = maxLines,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        cursorBrush = SolidColor(colorTheme),
        decorationBox = { innerTextField ->
            EditTextDecoration(value.isEmpty(), hint, hintStyle, contentAlignment, div, innerTextField)
        }
    )
}

/**
 * TextFieldValue 版本（保留光标与选区）
 */
@Composable
fun EditText(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = TextStyle(color = color333333),
    hint: String = "",
    hintStyle: TextStyle = TextStyle(color = color999999),
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    contentAlignment: Alignment = Alignment.CenterStart,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    div: Boolean = false,
) {
    // Emptiness is judged on value.text, so selection and cursor are ignored. Otherwise this
    // matches the String overload, and a change to one should be mirrored in the other.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
        singleLine = singleLine,
        maxLines = maxLines,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        cursorBrush = SolidColor(colorTheme),
        decorationBox = { innerTextField ->
            EditTextDecoration(value.text.isEmpty(), hint, hintStyle, contentAlignment, div, innerTextField)
        }
    )
}

/**
 * Lays out the hint and the input in a weighted Box, followed by an optional arrow.
 */
@Composable
private fun EditTextDecoration(
    empty: Boolean,
    hint: String,
    hintStyle: TextStyle,
    contentAlignment: Alignment,
    div: Boolean,
    innerTextField: @Composable () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text all the width the arrow leaves, so the arrow stays at the
        // right edge.
        Box(modifier = Modifier.weight(1f), contentAlignment = contentAlignment) {
            // The hint shares the Box with the input and disappears as soon as the text is
            // non-empty; it is cut to one line.
            if (empty) {
                Text(text = hint, style = hintStyle, maxLines = 1)
            }
            // The input is composed after the hint, so it is drawn on top of it.
            innerTextField()
        }
        if (div) {
            // The arrow is decorative: a null contentDescription keeps screen readers from
            // announcing it.
            Image(
                painter = painterResource(R.drawable.ic_arrow_right_gray),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 5.dp)
                    .size(12.dp)
            )
        }
    }
}
