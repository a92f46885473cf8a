/*
 * Builds the add/edit delivery-address screen: name, phone, a region chosen from a
 * province/city/area picker, a street detail and a default-address switch. Every field value lives
 * in AddAddressViewModel. The page reads its state values and sends each edit back through its
 * setters, so the only local state is whether the picker is shown. On first composition the
 * province data is loaded from a raw resource, and if an id is given the view model loads that
 * record. Pressing the button passes the id to submit, and once the view model reports success the
 * page pops itself off the navigation stack.
 */
package com.quatetix.qingbeisen.ui.pages.address

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.ui.components.AddressPicker
import com.quatetix.qingbeisen.ui.components.BigButton
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.CustomSwitch
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.viewmodel.AddAddressViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.io.readText

/**
 * A null id means add mode, which also picks the "add" title; a non-null id means edit mode. The
 * same id is passed to loadData and to submit.
 */
@Composable
fun AddAddressPage(
    modifier: Modifier = Modifier,
    id: String? = null,
    model: AddAddressViewModel = viewModel()
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val navController = NavCompositionLocal.LocalNavController.current
    var showAddressPicker by remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on Unit, so this runs once each time the page enters composition. The raw file is read
    // and parsed only while the view model's province list is empty, so a view model that already
    // holds the list skips the work. onDispose clears the picker flag, so leaving the page never
    // keeps the picker open.
    DisposableEffect(Unit) {
        scope.launch(Dispatchers.IO) {
            if (model.getProvinceList().isEmpty()) {
                // The use block closes the reader even if loadProvince throws. readText passes the
                // whole file to the view model as one string.
                context.resources.openRawResource(R.raw.province).bufferedReader()
                    .use { model.loadProvince(it.readText()) }
            }
        }
        onDispose {
            showAddressPicker = false
        }
    }
    // The success state is read on every recomposition. When it becomes true, this
    // LaunchedEffect(Unit) enters composition and pops the page once; later recompositions while
    // it stays true do not relaunch it.
    if (model.getSuccess().value) LaunchedEffect(Unit) { navController.popBackStack() }
    // Keyed on id, so a different id reloads the record. With a null id nothing is loaded and the
    // fields keep whatever the view model already holds.
    LaunchedEffect(id) { if (id != null) model.loadData(id) }
    CustomScaffold(
        modifier,
        topBar = {
            CenterTopBar(
                title = if (id == null) "添加收货地址" else "编辑收货地址",
                colors = CenterTopBarDefaults.whiteColors(),
                onClickBackListener = { navController.popBackStack() })
        },
        viewModel = model,
    ) {
        Column(Modifier.fillMaxWidth()) {
            // padding(it) first applies the scaffold's content padding, then adds 15 dp of inner
            // spacing.
            Column(
                Modifier
                    .padding(it)
                    .padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Input(
                    "收货人",
                    model.name.value,
                    "名字"
                ) { v -> model.setName(v) }
                Input(
                    "手机号码",
                    model.phone.value,
                    "手机号",
                    KeyboardOptions(keyboardType = KeyboardType.Phone)
                ) { v -> model.setPhone(v) }
                // The region is a clickable row, not a text field, because its value comes only
                // from the picker.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(35.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.White)
                        .clickable {
                            // Until the province list has loaded, taps do nothing, because the
                            // picker is built from that list.
                            if (model.getProvinceList().isNotEmpty()) {
                                scope.launch(Dispatchers.Default) {
                                    // Hides the soft keyboard and sets the picker flag 200 ms
                                    // after that request, so the picker opens after the keyboard
                                    // has been asked to close.
                                    keyboardController?.hide()
                                    delay(200)
                                    showAddressPicker = true
                                }
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "所在地区",
                        modifier = Modifier.width(90.dp),
                        style = TextStyle(
                            color = color333333,
                            fontSize = 15.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                    // Shows the placeholder until a region is chosen. After that it shows the
                    // three destructured parts joined by single spaces.
                    if (model.selectedProvince.value == null) {
                        Text(
                            text = "省市区",
                            style = TextStyle(
                                color = color999999,
                                fontSize = 14.sp
                            )
                        )
                    } else {
                        // The null check above makes the value non-null in this branch. The
                        // destructuring uses the value's component1 to component3.
                        val (p, c, a) = model.selectedProvince.value!!
                        Text(
                            text = "$p $c $a",
                            style = TextStyle(
                                color = color333333,
                                fontSize = 14.sp
                            )
                        )
                    }
                }
                Input(
                    "详细地址",
                    model.address.value,
                    "小区楼栋/乡村名称"
                ) { v -> model.setAddress(v) }
            }
            Row(
                Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "设为默认收货地址",
                    style = TextStyle(
                        color = color333333,
                        fontSize = 15.sp
                    )
                )
                CustomSwitch(
                    checked = model.isDefault.value,
                ) { v -> model.setDefault(v) }
            }
            // weight(1f) takes up the column's remaining height, which pushes the button to the
            // bottom.
            Spacer(Modifier.weight(1f))
            // Whether the button is enabled comes entirely from the view model. The click passes
            // the page's id, which is null in add mode.
            BigButton(
                onClick = { model.submit(id) },
                modifier = Modifier
                    .padding(bottom = 40.dp)
                    .navigationBarsPadding(),
                content = "完成",
                enabled = model.buttonEnabled.value
            )
        }
    }
    // The picker is drawn after the scaffold, so it sits on top of the page. It gets the full
    // province list plus the first, second and third name lists from getProvinceNameList.
    // Dismissing only clears the flag, and the picker's result goes to setProvince.
    if (showAddressPicker) AddressPicker(
        addressItems = model.getProvinceList(),
        provinceItems = model.getProvinceNameList().value.first,
        cityItems = model.getProvinceNameList().value.second,
        areaItems = model.getProvinceNameList().value.third,
        onDismiss = { showAddressPicker = false },
        onResult = { n, i ->
            model.setProvince(n, i)
        }
    )
}

/**
 * Draws a rounded white text field that shows a fixed 90 dp label on its left. It keeps no text of
 * its own: the caller supplies value and stores each change through onValueChange.
 */
@Composable
private fun Input(
    lead: String,
    value: String,
    hint: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
    onValueChange: (String) -> Unit
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange, modifier = Modifier
            .fillMaxWidth()
            .height(35.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White),
        textStyle = TextStyle(
            color = color333333,
            fontSize = 14.sp
        ),
        keyboardOptions = keyboardOptions,
        decorationBox = { inner ->
            Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = lead,
                    modifier = Modifier.width(90.dp),
                    style = TextStyle(
                        color = color333333,
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center
                    )
                )
                // The hint and the inner field are stacked in the same Box, with the inner field
                // drawn last so it sits on top. The hint shows only while value is empty, so it
                // disappears with the first character.
                Box(Modifier.fillMaxWidth()) {
                    if (value.isEmpty()) Text(
                        text = hint,
                        style = TextStyle(
                            color = color999999,
                            fontSize = 14.sp
                        )
                    )
                    inner()
                }
            }
        })
}

/**
 * Previews AddAddressPage with its defaults: id is null, so it shows add mode, and the view model
 * comes from viewModel().
 */
@Composable
@Preview(showBackground = true)
fun AddAddressPreView() {
    QingbeisenTheme {
        AddAddressPage()
    }
}
