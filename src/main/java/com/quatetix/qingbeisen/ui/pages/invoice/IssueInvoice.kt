/*
 * Builds the invoice-issuing screen in Compose, and all its state lives in an IssueInvoiceModel
 * created for the given order code and price. IssueInvoice stacks three sections (type, title,
 * details) above a confirm button that calls submit, and pops the back stack once the model's
 * success flag turns true. The two sections that take input read their values from the model's
 * state and send edits back through its setters, so the model is the only store for what the user
 * types. A dialog lists saved invoice titles and passes the one the user taps to the model.
 */
package com.quatetix.qingbeisen.ui.pages.invoice

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.entity.InvoiceListEntity
import com.quatetix.qingbeisen.ui.components.BigButton
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.utils.NullSafeUtils
import com.quatetix.qingbeisen.viewmodel.IssueInvoiceModel

/**
 * 开具发票
 */
@Composable
fun IssueInvoice(
    orderCode: String,
    price: String,
    viewModel: IssueInvoiceModel = viewModel(
        factory = IssueInvoiceModel.Companion.ViewModelFactory(
            orderCode,
            price
        )
    ),
) {
    // The same controller serves the top bar's back arrow and the automatic pop after a successful
    // submit.
    val navController = NavCompositionLocal.LocalNavController.current
    // LaunchedEffect keyed on Unit runs once when it enters composition, so one true value of
    // success pops the screen once rather than on every recomposition; if success turned false and
    // then true again, the effect would enter composition again and pop again.
    if (viewModel.success.value) {
        LaunchedEffect(Unit) {
            navController.popBackStack()
        }
    }
    CustomScaffold(
        topBar = {
            CenterTopBar(
                title = "开具发票",
                colors = CenterTopBarDefaults.whiteColors(),
                onClickBackListener = {
                    navController.popBackStack()
                })
        },
        viewModel = viewModel,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .padding(paddingValues)
                .padding(top = 38.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Order matters only for layout: each section adds its own top padding of 10.dp
            // (except the type card), so they stack as separate white cards.
            InvoiceType()
            InvoiceTitle(model = viewModel)
            InvoiceInfo(model = viewModel)
            // fillMaxSize takes the remaining height of the Column, and BottomCenter pins the
            // button to its bottom edge, lifted by the scaffold's bottom inset plus 40.dp.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = paddingValues.calculateBottomPadding())
                    .padding(bottom = 40.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Validation and the request happen in submit; this screen only reacts through the
                // success flag above.
                BigButton(
                    content = "确定",
                    onClick = {
                        viewModel.submit()
                    }
                )
            }
            // The dialog exists only while showSelectedDialog is true, so both dismissing it and
            // choosing a title must go through the model to close it.
            if (viewModel.showSelectedDialog.value) {
                // With the platform width turned off, the list's own 30.dp horizontal padding and
                // fillMaxWidth decide how wide the dialog is.
                Dialog(
                    onDismissRequest = {
                        viewModel.hideSelectedDialog()
                    },
                    properties = DialogProperties(
                        usePlatformDefaultWidth = false
                    ),
                ) {
                    // 选择已保存的发票抬头
                    LazyColumn(
                        modifier = Modifier
                            .padding(horizontal = 30.dp)
                            .fillMaxWidth()
                            .heightIn(max = 410.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color.White)
                    ) {
                        // A row is drawn as checked when its id equals selectedInvoiceId, so at
                        // most one row looks checked for a given id, unless two entries share an
                        // id.
                        items(viewModel.invoiceTitleList) { invoice ->
                            InvoiceTitleItem(invoice, viewModel.selectedInvoiceId.value == invoice.id) {
                                // The Boolean passed by the row is ignored here, so tapping a row
                                // that is already checked calls selectedInvoice with it again
                                // instead of unchecking it.
                                viewModel.selectedInvoice(invoice)
                            }
                        }
                    }
                }
            }
        }

    }
}

/**
 *  发票类型
 */
@Composable
private fun InvoiceType() {
    // A white rounded card holding one ItemRow whose content is a fixed string resource, with no
    // state and no model.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        ItemRow {
            Text(text = stringResource(id = R.string.tv_issue_title))
        }
    }
}

/**
 * 发票抬头
 */
@Composable
private fun InvoiceTitle(
    model: IssueInvoiceModel
) {
    // Each radio button shares one interaction source with its text label, so presses on the
    // clickable text, which draws no indication of its own, are emitted into the source the
    // RadioButton observes.
    val enterpriseInteractionSource = remember {
        MutableInteractionSource()
    }
    val personalInteractionSource = remember {
        MutableInteractionSource()
    }
    Column(
        modifier = Modifier
            .padding(top = 10.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .height(45.dp)
                .padding(end = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ProvideTextStyle(TextStyle(color = color333333, fontSize = 15.sp)) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Type 2 is the option labelled 个人; the same value is set from the button and
                    // from its text.
                    RadioButton(
                        selected = model.invoiceType.intValue == 2,
                        onClick = {
                            model.setInvoiceType(2)
                        },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = Color(0xFFDF0024),
                            unselectedColor = color333333
                        ),
                        interactionSource = personalInteractionSource
                    )
                    Text(
                        text = "个人",
                        modifier = Modifier.clickable(
                            interactionSource = personalInteractionSource,
                            indication = null
                        ) {
                            model.setInvoiceType(2)
                        }
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Type 1 is the option labelled 企业, and only this value shows the
                    // enterprise-only fields in InvoiceInfo.
                    RadioButton(
                        selected = model.invoiceType.intValue == 1,
                        onClick = {
                            model.setInvoiceType(1)
                        },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = Color(0xFFDF0024),
                            unselectedColor = color333333
                        ),
                        interactionSource = enterpriseInteractionSource
                    )
                    Text(
                        text = "企业",
                        modifier = Modifier.clickable(
                            interactionSource = enterpriseInteractionSource,
                            indication = null
                        ) {
                            model.setInvoiceType(1)
                        }
                    )
                }
                // The weighted spacer takes the free width of the row and pushes the add icon to
                // its end, 15.dp from the edge.
                Spacer(modifier = Modifier.weight(1f))
                // Tapping this icon opens the saved-title dialog in IssueInvoice by setting the
                // model's flag.
                Image(
                    painter = painterResource(id = R.drawable.ic_add_person),
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp)
                        .clickable {
                            model.showSelectedDialog()
                        }
                )
            }
        }
        // Only the label follows the type: for type 1 it reads 发票抬头, for any other value 姓名. The
        // value is always read from invoiceTitle and written through setInvoiceTitle.
        ItemRow(
            lead = if (model.invoiceType.intValue == 1)
                "发票抬头"
            else
                "姓         名",
            value = model.invoiceTitle.value,
            hint = "填写准确的抬头名称",
            onValueChange = { model.setInvoiceTitle(it) }
        )
        // Whatever the type, this field is stored in taxNumber, so the ID number for type 2 and
        // the tax number for type 1 share one field in the model.
        ItemRow(
            lead = if (model.invoiceType.intValue == 1)
                "税         号"
            else
                "身 份 证 号",
            value = model.taxNumber.value,
            hint = "填写准确的纳税号",
            onValueChange = { model.setTaxNumber(it) }
        )
    }
}


/**
 * 发票信息
 */
@Composable
private fun InvoiceInfo(
    model: IssueInvoiceModel
) {
    Column(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The email row appears for every type and uses an email keyboard; its hint marks it as
        // required.
        ItemRow(
            lead = "邮箱号",
            hint = "必填",
            value = model.email.value,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email
            ),
            onValueChange = { model.setEmail(it) }
        )
        // The bank, account, address and phone rows are composed only when the type is 1;
        // switching to type 2 only hides them, and this composable doesn't clear their values in
        // the model.
        if (model.invoiceType.intValue == 1) {
            ItemRow(
                lead = "开户银行",
                hint = "选填",
                value = model.bankName.value,
                onValueChange = { model.setBankName(it) }
            )
            ItemRow(
                lead = "银行账号",
                hint = "选填",
                value = model.bankCard.value,
                onValueChange = { model.setBankCard(it) }
            )
            ItemRow(
                lead = "企业地址",
                hint = "选填",
                value = model.address.value,
                onValueChange = { model.setAddress(it) }
            )
            ItemRow(
                lead = "企业电话",
                hint = "选填",
                value = model.phone.value,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone
                ),
                onValueChange = { model.setPhone(it) }
            )
        }
    }
}


/**
 * A single row in the saved-title dialog. It shows the title's head and its tax or ID number on
 * the left and a checked or unchecked icon on the right, and it reports the opposite of its
 * current state when tapped.
 */
@Composable
private fun InvoiceTitleItem(
    invoice: InvoiceListEntity,
    checked: Boolean,
    onCheckedChange: (checked: Boolean) -> Unit,
) {
    ProvideTextStyle(
        value = TextStyle(
            color = color333333,
            fontSize = 15.sp
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(82.dp)
                .background(Color.White)
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Only this text column is clickable, and its weight of 1f makes it fill all the width
            // the icon box doesn't use. Taps on the icon itself do nothing.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable {
                        onCheckedChange(!checked)
                    },
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = NullSafeUtils.nullSafe(invoice.invoiceHead)
                )
                // The prefix follows the entry's own invoiceType rather than the screen's current
                // type. Only 2 gets the ID-number label, and any other value gets the tax-number
                // label.
                Text(
                    text = (if (invoice.invoiceType == 2) "身份证号：" else "税号：") + invoice.taxNumber
                )
            }
            Box(
                modifier = Modifier.fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // Only the icon changes with checked; the row's background and text style stay the
                // same.
                val painter = if (checked) {
                    painterResource(id = R.drawable.ic_checked_circle)
                } else {
                    painterResource(id = R.drawable.ic_unchecked_circle)
                }
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            }

        }
    }
}

@Preview(showBackground = true)
@Composable
fun IssueInvoicePreview() {
    QingbeisenTheme {

    }
}
