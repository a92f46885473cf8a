/*
 * Builds an invoice-entry screen in Jetpack Compose from a type selector, title and tax-number
 * rows, contact rows and a submit button. One AddInvoiceViewModel is passed to every section. Each
 * field shows a value read from that view model and sends every edit back through one of its
 * setters, so the view model holds all form state. The invoice type (1 for enterprise, 2 for
 * personal) decides which labels appear and whether the bank, address and phone rows are shown.
 * Once the view model reports success, the screen calls onComplete and then calls clear on the
 * view model.
 */
package com.quatetix.qingbeisen.ui.pages.invoice

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.quatetix.qingbeisen.ui.components.BigButton
import com.quatetix.qingbeisen.ui.components.LoadingComponent
import com.quatetix.qingbeisen.ui.components.ToastComponent
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.viewmodel.AddInvoiceViewModel

/**
 * Top-level screen. By default the view model comes from viewModel() with the companion factory,
 * so it is scoped to the nearest ViewModelStoreOwner. Toast and loading overlays read the same
 * instance, and the button hands submission to viewModel.submit().
 */
@Composable
fun AddInvoice(
    viewModel:AddInvoiceViewModel = viewModel(factory = AddInvoiceViewModel.Companion.ViewModelFactory()),
    onComplete:()->Unit
){
    ToastComponent(viewModel)
    LoadingComponent(viewModel)
    // The effect is only composed while success is true. Because its key is Unit, recompositions
    // that keep success true do not restart it, so onComplete runs once per success. It runs
    // before clear.
    if(viewModel.success.value){
        LaunchedEffect(Unit) {
            onComplete()
            viewModel.clear()
        }
    }
    Column (
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 15.dp)
            .padding(top = 20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ){
        // The type selector comes first because AddInvoiceInfo below reads the same invoiceType to
        // decide which rows to show.
        AddInvoiceTitle(viewModel)
        Spacer(modifier = Modifier.height(10.dp))
        AddInvoiceInfo(viewModel)
        Spacer(modifier = Modifier.weight(1f))
        BigButton(
            content = "完成",
            onClick = { viewModel.submit()},
            modifier = Modifier.padding(vertical = 40.dp)
        )
    }
}
@Composable
fun AddInvoiceTitle(viewModel: AddInvoiceViewModel){
    // Each radio button shares one interaction source with its label. A press on the label, which
    // draws no indication itself, is emitted into that source, and the radio button's indication
    // reacts as if it had been pressed.
    val companyInteractionSource = remember { MutableInteractionSource() }
    val personalInteractionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ItemRow {
            Text(text = "发票类型")
            Spacer(modifier = Modifier.weight(1f))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Value 2 is the personal option. Both the button and the label call
                // setInvoiceType(2), so either one selects it.
                RadioButton(
                    selected = viewModel.invoiceType.intValue==2,
                    onClick = { viewModel.setInvoiceType(2) },
                    interactionSource = personalInteractionSource,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = Color(0xFFDF0024),
                        unselectedColor = color333333
                    )
                )
                Text(
                    text = "个人",
                    modifier = Modifier
                        .clickable(
                            interactionSource = personalInteractionSource,
                            indication = null
                        ) {
                            viewModel.setInvoiceType(2)
                        }
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Value 1 is the enterprise option. Its selected state, and every other type check
                // in this file, compares against 1.
                RadioButton(
                    selected = viewModel.invoiceType.intValue==1,
                    onClick = { viewModel.setInvoiceType(1) },
                    interactionSource = companyInteractionSource,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = Color(0xFFDF0024),
                        unselectedColor = color333333
                    )
                )
                Text(
                    text = "企业",
                    modifier = Modifier
                        .clickable(
                            interactionSource = companyInteractionSource,
                            indication = null
                        ) {
                            viewModel.setInvoiceType(1)
                        }
                )
            }
        }

        // Type 1 shows the invoice-title label and any other type shows the name label. The spaces
        // in the short labels pad them to roughly the width of four characters. The hint does not
        // change with the type.
        ItemRow(
            lead = if(viewModel.invoiceType.intValue==1) "发票抬头" else "姓         名",
            hint = "填写准确的姓名",
            value = viewModel.invoiceTitle.value,
            onValueChange = {viewModel.setInvoiceTitle(it)}
        )
        // The label switches between tax number (type 1) and ID card number (other types), while
        // the value is always stored through setTaxNumber.
        ItemRow(
            lead = if(viewModel.invoiceType.intValue==1) "税         号" else "身 份 证 号",
            hint = "填写准确的身份证号",
            value = viewModel.taxNumber.value,
            onValueChange = {viewModel.setTaxNumber(it)}
        )
    }
}
@Composable
fun AddInvoiceInfo(viewModel: AddInvoiceViewModel){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ){
        // The email row is always shown and uses the email keyboard. Its hint marks it as
        // required, but nothing here checks it.
        ItemRow(
            lead = "邮箱号",
            hint = "必填",
            value = viewModel.email.value,
            onValueChange = {viewModel.setEmail(it)},
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email
            ),
        )
        // The company rows are composed only for type 1. Switching to personal removes them from
        // the screen but does not reset bankName, bankCard, address or phone in the view model.
        if(viewModel.invoiceType.intValue==1){
            ////////Company////////
            ItemRow(
                lead = "开户银行",
                hint = "选填",
                value = viewModel.bankName.value,
                onValueChange = {viewModel.setBankName(it)}
            )
            ItemRow(
                lead = "银行账号",
                hint = "选填",
                value = viewModel.bankCard.value,
                onValueChange = {viewModel.setBankCard(it)},
            )
            ItemRow(
                lead = "企业地址",
                hint = "选填",
                value = viewModel.address.value,
                onValueChange = {viewModel.setAddress(it)}
            )
            ItemRow(
                lead = "企业电话",
                hint = "选填",
                value = viewModel.phone.value,
                onValueChange = {viewModel.setPhone(it)},
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone
                ),
            )
        }
    }
}

/**
 * Slot form of a form row. It gives every row a fixed 45dp height and 15dp side padding. Text
 * inside picks up 15sp in color333333 through ProvideTextStyle, which merges it into the current
 * text style. A BasicTextField does not read that style and uses only the TextStyle passed to it.
 */
@Composable
fun ItemRow(
    content:@Composable RowScope.()->Unit
){
    Row(
        modifier = Modifier
            .height(45.dp)
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ProvideTextStyle(value = TextStyle(fontSize = 15.sp, color = color333333)) {
            content()
        }
    }
}
/**
 * Labelled input row built on the slot form. The field is controlled: it shows value and reports
 * edits through onValueChange, and nothing changes until the caller writes the new value back.
 * weight(1f) gives the field all the width left after the lead text, and the text is
 * right-aligned.
 */
@Composable
fun ItemRow(
    lead:String,
    hint:String,
    value:String,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
    onValueChange:(String)->Unit,
){
    ItemRow {
        Text(text = lead)
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            textStyle = TextStyle(textAlign = TextAlign.End),
            keyboardOptions = keyboardOptions,
            maxLines = 1,
            decorationBox = { innerTextField ->
                // Show the hint while the field is empty
                Box(contentAlignment = Alignment.CenterEnd) {
                    // The hint appears only while value is empty. The inner field is still
                    // composed so the cursor stays visible, and the Box aligns both to the end so
                    // the hint sits where typed text will appear.
                    if (value.isEmpty()) {
                        Text(text = hint)
                    }
                    innerTextField()
                }
            },
        )
    }
}
/**
 * The preview gets a view model from the default factory and ignores onComplete.
 */
@Composable
@Preview(showBackground = true, name = "add invoice")
fun AddInvoicePreview(){
    QingbeisenTheme {
        AddInvoice(onComplete = {})
    }
}
