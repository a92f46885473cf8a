/*
 * Shows a person's details as a white rounded card of labeled one-line fields separated by thin
 * dividers. PersonInfoCard holds no state: it renders the values the caller passes and sends each
 * edit back through onValueChange, tagged with the PersonInfoValueEnum entry for that field. Input
 * draws each label, hint and text field, and Line draws the dividers.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorF5

/**
 * The shared text style for labels and typed text; the hint style copies it and changes only the
 * color.
 */
val leadTextStyle = TextStyle(color = color333333, fontSize = 14.sp)
val hintTextStyle = leadTextStyle.copy(color = color999999)

@Composable
fun PersonInfoCard(
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    name: String,
    idCard: String,
    age: Int,
    sex: Int,
    phone: String,
    onValueChange: ((String, PersonInfoValueEnum) -> Unit)? = null
) {
    // The clip comes before the background so that the white fill follows the rounded corners.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(8.dp))
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Input(
            lead = "姓名：",
            value = name,
            readOnly = readOnly,
            onValueChange = remember(onValueChange) { { onValueChange?.invoke(it, PersonInfoValueEnum.NAME) } },
        )
        Line()
        Input(
            lead = "身份证号：",
            value = idCard,
            readOnly = readOnly,
            onValueChange = remember(onValueChange) { { onValueChange?.invoke(it, PersonInfoValueEnum.IDCARD) } },
        )
        Line()
        // Age code 0 shows the adult label, 1 the child label, and any other value an empty field.
        // Because the hint is empty, nothing shows for other values, and the field is always
        // read-only whatever readOnly says.
        Input(
            lead = "年龄段：",
            value = when (age) {
                0 -> "成人"
                1 -> "儿童"
                else -> ""
            },
            hint = "",
            readOnly = true,
            onValueChange = { },
        )
        Line()
        // Sex code 0 shows the male label, 1 the female label, and any other value an empty field;
        // like age, it is always read-only.
        Input(
            lead = "性别：",
            value = when (sex) {
                0 -> "男"
                1 -> "女"
                else -> ""
            },
            hint = "",
            readOnly = true,
            onValueChange = { },
        )
        Line()
        // Only this field asks for a phone keyboard; the other editable fields keep the default
        // text keyboard.
        Input(
            lead = "手机号：",
            value = phone,
            readOnly = readOnly,
            onValueChange = remember(onValueChange) { { onValueChange?.invoke(it, PersonInfoValueEnum.PHONE) } },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        )
    }
}

@Composable
private fun Line() {
    // A full-width divider 1dp high in the light grey colorF5.
    Spacer(
        Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(color = colorF5)
    )
}

/**
 * Draws one labeled single-line field whose text always comes from value; typed text reaches the
 * caller only through onValueChange.
 */
@Composable
private fun Input(
    lead: String,
    value: String,
    hint: String = "请输入",
    readOnly: Boolean,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text)
) {
    BasicTextField(
        value,
        onValueChange = onValueChange,
        modifier = Modifier
            .height(36.dp)
            .padding(horizontal = 10.dp),
        readOnly = readOnly,
        textStyle = leadTextStyle,
        keyboardOptions = keyboardOptions,
        maxLines = 1,
        decorationBox = { innerTextField ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(lead, style = leadTextStyle)
                Box(modifier = Modifier.fillMaxWidth()) {
                    // The hint appears only while the value is empty. It sits in the same Box
                    // under innerTextField, so the cursor draws over the hint.
                    if (value.isEmpty()) {
                        Text(hint, style = hintTextStyle)
                    }
                    innerTextField()
                }
            }
        }
    )
}

/**
 * Shows a label and two radio options. It reads options[0] and options[1], so the array needs at
 * least two entries. A selected value of 0 or 1 marks that option, and any other value marks
 * neither.
 */
@Composable
private fun RadioGroup(
    lead: String,
    options: Array<String>,
    selected: Int,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(lead, style = leadTextStyle)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            CustomRadioButton(
                selected == 0,
                null,
                text = options[0]
            )
            CustomRadioButton(
                selected == 1,
                null,
                text = options[1]
            )
        }
    }
}
