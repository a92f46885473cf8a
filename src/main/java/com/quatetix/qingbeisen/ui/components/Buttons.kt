/*
 * Defines five Material buttons that share one look: a 21dp-rounded shape, a single line of text
 * as content and 18sp text by default. The filled variants use Button with theme-colored fills and
 * no inner padding. The outlined variants use OutlinedButton with a 0.5dp theme-colored border and
 * no elevation. The variants differ only in their fixed sizes, and each forwards every parameter
 * straight to the underlying Material button. A preview composes four of them inside the app
 * theme.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.colorCCCCCC
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorTheme

/**
 * Full-width filled button, 45dp tall. The four positional colors map to background, content,
 * disabled background and disabled content, so a disabled button turns colorCCCCCC while keeping
 * white text. Each call gets its own interaction source unless one is passed in to observe press
 * state.
 */
@Composable
fun BigButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        colorTheme,
        Color.White,
        colorCCCCCC,
        Color.White
    ),
    elevation: ButtonElevation = ButtonDefaults.elevation(),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: String,
    style: TextStyle = TextStyle(
        fontSize = 18.sp
    ),
) {
    // The caller's modifier comes first, so its own size modifiers take priority over the fixed
    // 45dp height. The padding is applied before fillMaxWidth, so the 15dp inset sits outside the
    // button, which fills the remaining width minus 30dp.
    Button(
        onClick = onClick,
        modifier = modifier
            .padding(horizontal = 15.dp)
            .fillMaxWidth()
            .height(45.dp),
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = RoundedCornerShape(21.dp),
        border = border,
        colors = colors,
        contentPadding = contentPadding
    ) {
        // The default style sets no color, so the text takes the content color the button provides
        // from colors: white when enabled and white when disabled.
        Text(
            text = content,
            style = style,
        )
    }
}

/**
 * Same as BigButton but a fixed 165dp wide and without horizontal padding, so two fit side by side
 * on a row.
 */
@Composable
fun HalfButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        colorTheme,
        Color.White,
        colorCCCCCC,
        Color.White
    ),
    elevation: ButtonElevation = ButtonDefaults.elevation(),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: String,
    style: TextStyle = TextStyle(
        fontSize = 18.sp
    ),
) {
    // Zero content padding leaves the full 165 by 45dp for the centered text.
    Button(
        onClick = onClick,
        modifier = modifier
            .width(165.dp)
            .height(45.dp),
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = RoundedCornerShape(21.dp),
        border = border,
        colors = colors,
        contentPadding = contentPadding
    ) {
        Text(
            text = content,
            style = style,
        )
    }
}

/**
 * Full-width outlined counterpart of BigButton, drawn with a 0.5dp colorTheme border. It keeps
 * Material's default content padding and has null elevation, so no shadow is drawn. Disabled text
 * switches to color999999.
 */
@Composable
fun BigOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(
        contentColor = colorTheme,
        disabledContentColor = color999999
    ),
    elevation: ButtonElevation? = null,
    border: BorderStroke = BorderStroke(0.5.dp, colorTheme),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: String,
    style: TextStyle = TextStyle(
        fontSize = 18.sp
    ),
) {
    // Uses the same modifier chain as BigButton, so filled and outlined buttons line up when
    // stacked.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .padding(horizontal = 15.dp)
            .fillMaxWidth()
            .height(45.dp),
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = RoundedCornerShape(21.dp),
        border = border,
        colors = colors,
        contentPadding = contentPadding
    ) {
        Text(
            text = content,
            style = style,
        )
    }
}

/**
 * Outlined counterpart of HalfButton, fixed at 165dp wide.
 */
@Composable
fun HalfOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(
        contentColor = colorTheme,
        disabledContentColor = color999999
    ),
    elevation: ButtonElevation? = null,
    border: BorderStroke = BorderStroke(0.5.dp, colorTheme),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: String,
    style: TextStyle = TextStyle(
        fontSize = 18.sp
    ),
) {
    // Unlike BigOutlinedButton, there is no horizontal padding, so the caller controls the spacing
    // between neighbors.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .width(165.dp)
            .height(45.dp),
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = RoundedCornerShape(21.dp),
        border = border,
        colors = colors,
        contentPadding = contentPadding
    ) {
        Text(
            text = content,
            style = style,
        )
    }
}

/**
 * Filled button with the same colors as BigButton, but fixed at 130 by 32dp. The default text is
 * still 18sp, so callers may want a smaller style.
 */
@Composable
fun SmallButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        colorTheme,
        Color.White,
        colorCCCCCC,
        Color.White
    ),
    elevation: ButtonElevation = ButtonDefaults.elevation(),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: String,
    style: TextStyle = TextStyle(
        fontSize = 18.sp
    ),
) {
    // With a 32dp height, the 21dp corner radius is larger than half the height.
    Button(
        onClick = onClick,
        modifier = modifier
            .width(130.dp)
            .height(32.dp),
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = RoundedCornerShape(21.dp),
        border = border,
        colors = colors,
        contentPadding = contentPadding
    ) {
        Text(
            text = content,
            style = style,
        )
    }
}

/**
 * Design-time preview only; the click handlers are empty.
 */
@Preview
@Composable
fun ButtonsPreview() {
    // Wrapping in the app theme makes the previewed buttons pick up the same typography and shapes
    // as at runtime.
    QingbeisenTheme {
        // The white background makes the transparent outlined buttons visible, and the 10dp
        // spacing separates the stacked 45dp buttons.
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BigButton(onClick = { }, content = "确定")
            HalfButton(onClick = { }, content = "确定")
            BigOutlinedButton(onClick = { }, content = "取消")
            HalfOutlinedButton(onClick = { }, content = "取消")
        }
    }
}
