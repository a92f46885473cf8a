/*
 * Renders an identity-verification form with a real name, an ID number and photos of the front and
 * back of an ID card, and sends the input through VerifiedPageViewModel. VerificationPage gets the
 * nav controller and a shared view model from composition locals. On entry it asks the page model
 * to load stored verification data when the shared user info reports isIdentity as true. Text
 * edits and picker results go into the page model's setters, and the model's values are read back
 * to fill the fields and image tiles. Once the model's success flag is true, the form is no longer
 * drawn and the page pops itself off the back stack.
 */
package com.quatetix.qingbeisen.ui.pages.user

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.picker.media.OnResultCallbackListener2
import com.quatetix.qingbeisen.picker.media.Picker
import com.quatetix.qingbeisen.ui.components.BigButton
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.EditText
import com.quatetix.qingbeisen.ui.components.ImageView
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color666666
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorCCCCCC
import com.quatetix.qingbeisen.ui.theme.colorF1
import com.quatetix.qingbeisen.utils.DataConverter
import com.quatetix.qingbeisen.viewmodel.VerifiedPageViewModel
import com.quatetix.qingbeisen.viewmodel.LocalViewModel

/**
 * Page entry point; the page model defaults to the one viewModel() supplies for the current owner,
 * separate from the shared LocalViewModel used only to read user info.
 */
@Composable
fun VerificationPage(model: VerifiedPageViewModel = viewModel()) {
    val navController = NavCompositionLocal.LocalNavController.current
    val viewModel = LocalViewModel.current
    // Success is checked before anything else is drawn, so a finished verification shows nothing
    // and only runs the back navigation. The effect is keyed on Unit, so it launches once while
    // this branch stays composed and repeated recompositions do not pop more than one entry.
    if (model.success.value) {
        LaunchedEffect(Unit) {
            navController.popBackStack()
        }
        return
    }
    // This effect is only reached when success is false because of the early return above. The
    // safe call yields null when there is no user info, and the shown code then relies on
    // DataConverter.boolValue to decide whether existing verification data is requested.
    LaunchedEffect(Unit) {
        val b = viewModel.getUserInfo().value?.isIdentity
        if (DataConverter.boolValue(b)) {
            model.reqVerificationInfo()
        }
    }
    // The page model is also handed to the scaffold as its viewModel.
    CustomScaffold(topBar = {
        //标题栏
        CenterTopBar(
            title = "实名认证", colors = CenterTopBarDefaults.whiteColors(), onClickBackListener = {
                navController.popBackStack()
            })
    }, viewModel = model) { paddings ->
        Column(
            modifier = Modifier
                .padding(paddings)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Modifier order matters here: the first 15dp padding is an outer margin, then the
            // rounded clip and white background form the card, and the second 15dp padding spaces
            // the content inside that card.
            Column(
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White)
                    .padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text("身份信息", style = TextStyle(color = color333333, fontSize = 15.sp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("真实姓名", style = TextStyle(color = color666666, fontSize = 14.sp))
                    // weight(1f) lets the field take all row width left after the label, and the
                    // text and hint are end-aligned, so input lines up on the right.
                    // ImeAction.Next offers moving on to the ID number field.
                    EditText(
                        value = model.realName.value,
                        onValueChange = { model.setRealName(it) },
                        modifier = Modifier.weight(1f),
                        textStyle = TextStyle(
                            fontSize = 14.sp,
                            textAlign = TextAlign.End,
                            color = color333333
                        ),
                        hint = "请输入真实姓名",
                        hintStyle = TextStyle(
                            fontSize = 14.sp,
                            textAlign = TextAlign.End,
                            color = color999999,
                        ),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                        singleLine = true,
                        contentAlignment = Alignment.CenterEnd
                    )
                }
                // A 0.5dp full-width spacer with a background serves as the divider line between
                // rows.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(colorCCCCCC)
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("证件号码", style = TextStyle(color = color666666, fontSize = 14.sp))
                    // This is the last text field, so the keyboard action is Done rather than
                    // Next.
                    EditText(
                        value = model.idCardNumber.value,
                        onValueChange = { model.setIdCardNumber(it) },
                        modifier = Modifier.weight(1f),
                        textStyle = TextStyle(
                            fontSize = 14.sp,
                            textAlign = TextAlign.End,
                            color = color333333
                        ),
                        hint = "输入您的身份证号",
                        hintStyle = TextStyle(
                            fontSize = 14.sp,
                            textAlign = TextAlign.End,
                            color = color999999
                        ),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        singleLine = true,
                        contentAlignment = Alignment.CenterEnd
                    )
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(colorCCCCCC)
                )
                // The photo selector adds its rows straight into this card's Column, under the two
                // text rows.
                IdCardSelector(model)
            }
            // Takes any height the outer column has left, which pushes the confirm button down
            // with a fixed 40dp gap below it.
            Spacer(modifier = Modifier.weight(1f))
            // The page does no checks of its own; whether the input is complete or valid is left
            // to model.submit().
            BigButton({
                model.submit()
            }, content = "确定")
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}

/**
 * Emits two rows with no wrapping container, so they join the caller's Column: a label row and a
 * row with the front and back tiles spread to the edges by SpaceBetween.
 */
@Composable
fun IdCardSelector(viewModel: VerifiedPageViewModel) {
    val context = LocalContext.current
    // This scope follows this composable's lifetime and is passed to each picker listener.
    val scope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("证件照片", style = TextStyle(color = color666666, fontSize = 14.sp))
    }
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        ImageCard("身份证正面", viewModel.idCardFront.value) {
            Picker.createIdCardPicker(
                context,
                object : OnResultCallbackListener2(scope) {
                    override fun onResult2(result: List<String>) {
                        // An empty result returns early, so the previously chosen front image
                        // stays as it was; only the first path is used if several come back.
                        val front = result.firstOrNull() ?: return
                        viewModel.setIdCardFront(front)
                    }//onResult2

                    // Cancelling the picker changes nothing, which keeps any earlier selection.
                    override fun onCancel() {}
                }
            )
        }
        ImageCard("身份证反面", viewModel.idCardBack.value) {
            Picker.createIdCardPicker(
                context,
                object : OnResultCallbackListener2(scope) {
                    override fun onResult2(result: List<String>) {
                        // Same handling as the front side: no result keeps the old back image,
                        // otherwise the first path is stored.
                        val back = result.firstOrNull() ?: return
                        viewModel.setIdCardBack(back)
                    }
                    override fun onCancel() {}
                }
            )
        }
    }
}

/**
 * A fixed 148x90dp tile. clickable comes after clip, so the touch feedback stays inside the 4dp
 * rounded corners.
 */
@Composable
fun ImageCard(text: String, image: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .width(148.dp)
            .height(90.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(colorF1)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // An empty string means no image is chosen yet, so the tile shows an add icon and its
        // label. Any other value is handed to ImageView as the url to display.
        if (image.isEmpty()) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // contentDescription is null, so the icon is skipped by accessibility services and
                // the label below describes the tile.
                Image(
                    painter = painterResource(id = R.drawable.ic_add),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(bottom = 9.dp)
                        .size(18.dp)
                )
                Text(text = text, color = color999999, fontSize = 12.sp)
            }
        } else {
            ImageView(
                modifier = Modifier.fillMaxSize(),
                url = image
            )
        }
    }
}

/**
 * Preview in the app theme. It calls the page with its default view model argument and so needs
 * the same composition locals the page reads.
 */
@Composable
@Preview
fun VerificationPagePreview() {
    QingbeisenTheme {
        VerificationPage()
    }
}
