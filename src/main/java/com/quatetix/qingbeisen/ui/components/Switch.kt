/*
 * Draws a clickable image switch whose drawable follows the checked flag, and reports the inverted
 * value through onCheckedChange when tapped while enabled.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme

@Composable
fun CustomSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    val image = if (checked) painterResource(id = R.drawable.ic_switch_on)
                else painterResource(id = R.drawable.ic_switch_off)

    // Keyed on both callback and state, so the remembered lambda is rebuilt when either changes;
    // checked=true yields onCheckedChange(false).
    val onClick = remember(onCheckedChange, checked) { { onCheckedChange(checked.not()) } }

    // With contentDescription null, accessibility services get no label for this image.
    Image(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        painter = image,
        contentDescription = null
    )
}

@Preview(showSystemUi = false, showBackground = false)
@Composable
fun SwitchPreView() {
    QingbeisenTheme {

    }
}
