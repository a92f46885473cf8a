/*
 * Renders a profile-editing screen whose avatar, nickname, birthday and gender are read from
 * EditUserInfoViewModel state and written back through its setters, with the save button calling
 * updateMember. Birthday and gender are changed only through dialogs, shown while two local
 * remembered flags are true; each dialog clears its flag on dismiss or result before handing any
 * value to the model. Avatar changes go from the picker to the model's uploadImage. Once the
 * model's success flag reads true, a one-shot effect pops the navigation stack.
 */
package com.quatetix.qingbeisen.ui.pages.settings

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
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
import com.quatetix.qingbeisen.ui.components.DatePicker
import com.quatetix.qingbeisen.ui.components.EditText
import com.quatetix.qingbeisen.ui.components.ImageView
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.utils.TimeUtils
import com.quatetix.qingbeisen.viewmodel.EditUserInfoViewModel
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope

/**
 * Indexed by the model's gender value; both the gender field and the gender picker bound-check
 * against 0..2, which matches this list's three entries.
 */
private val genderList = listOf("保密", "男", "女")

@Composable
fun EditUserInfo(
    modifier: Modifier = Modifier,
    model: EditUserInfoViewModel = viewModel()
) {
    // Shared by the top bar's back action and the success effect below, so both leave the screen
    // the same way.
    val controller = NavCompositionLocal.LocalNavController.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Destructured state: reading the first value subscribes this composable, so calling the
    // setter recomposes it and adds or removes the dialog at the bottom.
    val (showBirthdayDialog,setShowBirthdayDialog) = remember {
        mutableStateOf(false)
    }
    val (showGenderDialog,setShowGenderDialog) = remember {
        mutableStateOf(false)
    }

    // The effect is keyed on Unit, so it launches once each time this branch enters composition;
    // recompositions while success stays true do not pop the stack again.
    if(model.success.value) {
        LaunchedEffect(Unit){
            controller.popBackStack()
        }
    }

    CustomScaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            CenterTopBar(
                "编辑个人信息",
                R.drawable.ic_topbar_back_white,
                CenterTopBarDefaults.themeColors(),
                onClickBackListener = {
                    controller.popBackStack()
                }
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(it),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ImageView(
                    modifier = Modifier
                        .padding(top = 44.dp)
                        .size(100.dp)
                        .clip(CircleShape)
                        .clickable {
                            // The scope comes from rememberCoroutineScope, so coroutines launched
                            // in it are cancelled when this screen leaves composition.
                            selectAvatar(context,scope,model)
                        },
                    url = model.imageUrl.value ?: "",
                    placeholder = R.drawable.ic_default_avatar,
                    error = R.drawable.ic_default_avatar,
                    contentScale = ContentScale.Crop
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 26.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "请输入昵称",
                        modifier = Modifier.padding(top = 58.dp),
                        style = TextStyle(
                            color = color333333,
                            fontSize = 16.sp
                        )
                    )
                    // The field shows model.nickName and each keystroke goes to setNickName, so
                    // the text shown is whatever the model stores after each change.
                    EditText(
                        value = model.nickName.value,
                        onValueChange = {
                            model.setNickName(it)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dp, bottom = 10.dp),
                        textStyle = TextStyle(
                            color = color333333,
                            fontSize = 14.sp
                        ),
                        hint = "不超过11个字符",
                        hintStyle = TextStyle(
                            color = color999999,
                            fontSize = 14.sp
                        ),
                        maxLines = 1
                    )
                    Divider(
                        color = color999999,
                        thickness = 0.5.dp
                    )
                    Text(
                        text = "生日",
                        modifier = Modifier.padding(top = 30.dp),
                        style = TextStyle(
                            color = color333333,
                            fontSize = 16.sp
                        )
                    )
                    // Disabled with a no-op onValueChange, so the only way to change the birthday
                    // is the dialog; clickable comes before padding, so the padded area also opens
                    // it.
                    EditText(
                        value = model.birthday.value,
                        onValueChange = {},
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                setShowBirthdayDialog(true)
                            }
                            .padding(top = 20.dp, bottom = 10.dp),
                        enabled = false,
                        textStyle = TextStyle(
                            color = color333333,
                            fontSize = 14.sp
                        ),
                        div = true,
                        hint = "请选择生日时间",
                        hintStyle = TextStyle(
                            color = color999999,
                            fontSize = 14.sp
                        ),
                        maxLines = 1
                    )
                    Divider(
                        color = color999999,
                        thickness = 0.5.dp
                    )
                    Text(
                        text = "性别",
                        modifier = Modifier.padding(top = 30.dp),
                        style = TextStyle(
                            color = color333333,
                            fontSize = 16.sp
                        )
                    )
                    // A gender value outside 0..2, for example 3, shows an empty string instead of
                    // indexing past the end of genderList.
                    EditText(
                        value =
                        if(model.gender.intValue in 0..2)
                            genderList[model.gender.intValue]
                        else
                            "",
                        onValueChange = {},
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                setShowGenderDialog(true)
                            }
                            .padding(top = 20.dp, bottom = 10.dp),
                        enabled = false,
                        textStyle = TextStyle(
                            color = color333333,
                            fontSize = 14.sp
                        ),
                        div = true,
                        hint = "请选择性别",
                        hintStyle = TextStyle(
                            color = color999999,
                            fontSize = 14.sp
                        ),
                        maxLines = 1
                    )
                    Divider(
                        color = color999999,
                        thickness = 0.5.dp
                    )
                }
                // Takes the Column's leftover height so the save button below is pushed toward the
                // bottom.
                Spacer(modifier = Modifier.weight(1f))
                // Saving gives no direct callback here; the result reaches this screen through
                // model.success, which triggers the pop above.
                BigButton(
                    content = "保存资料",
                    onClick = {
                        model.updateMember()
                    },
                    modifier = Modifier.padding(bottom = 34.dp)
                )
            }
        },
        viewModel = model
    )

    // The stored birthday string is parsed with the pattern "yyyy-MM-dd" to seed the picker, and
    // the picked Calendar goes back to the model as epoch milliseconds.
    if(showBirthdayDialog)
        ShowDateDialog(
            date = TimeUtils.toCalendar(
                model.birthday.value,"yyyy-MM-dd"
            ),
            onDismiss = {
                setShowBirthdayDialog(false)
            },
            onResult = {
                setShowBirthdayDialog(false)
                model.setBirthday(it.timeInMillis)
            }
        )

    // The dialog starts on the current gender index, and the picked index is passed unchanged to
    // setGender.
    if(showGenderDialog)
        ShowGenderDialog(
            defaultSelected = model.gender.intValue,
            onDismiss = {
                setShowGenderDialog(false)
            },
            onResult = {
                setShowGenderDialog(false)
                model.setGender(it)
            }
        )
}

// Opens the avatar picker and uploads the first picked image.
private fun selectAvatar(
    context: Context, scope: CoroutineScope,
    viewModel: EditUserInfoViewModel
) {
    // Only the first returned path is uploaded, so picking several images still changes the avatar
    // once.
    Picker.createAvatarPicker(context,scope,
        object : OnResultCallbackListener2(scope) {

            override fun onResult2(result: List<String>) {
                // An empty result returns without uploading; for example, ["a.jpg", "b.jpg"]
                // uploads only "a.jpg".
                val first = result.firstOrNull() ?: return
                viewModel.uploadImage(first)
            }

            // Cancelling leaves the current avatar and the model unchanged.
            override fun onCancel() {}
        })
}

/**
 * Wraps DatePicker: it starts from date, passes the six flags below, and converts the picked value
 * with TimeUtils.toCalendar before calling onResult, while onDismiss is forwarded unchanged.
 */
@Composable
fun ShowDateDialog(
    date: Calendar,
    onDismiss: () -> Unit,
    onResult: (Calendar) -> Unit
) {
    val zs = booleanArrayOf(true, true, true, false, false, false)
    DatePicker(date,zs, onDismiss = onDismiss){
        onResult(TimeUtils.toCalendar(it))
    }
}

/**
 * Shows an imperative options picker from the pickerview library rather than a composable dialog,
 * so it is built and shown inside an effect and torn down when this composable leaves composition.
 */
@Composable
fun ShowGenderDialog(
    defaultSelected: Int,
    onDismiss: () -> Unit,
    onResult: (Int) -> Unit
) {
    val context = LocalContext.current
    // The effect is keyed on Unit and captures its callbacks once, so these holders are read
    // through .value to always call the latest lambdas the caller passed.
    val currentOnResult = rememberUpdatedState(onResult)
    val currentOnDismiss = rememberUpdatedState(onDismiss)
    DisposableEffect(Unit) {
        // options1 is the chosen row's index in genderList, which is the same integer form the
        // model stores for gender.
        val pv = OptionsPickerBuilder(context) { options1, _, _, _ ->
            currentOnResult.value(options1)
        }
            .setSelectOptions(if (defaultSelected in 0..2) defaultSelected else 0)
            .build()
        pv.setPicker(genderList)
        // Closing the picker calls onDismiss, whose caller clears the flag; that removes this
        // composable and runs onDispose.
        pv.setOnDismissListener {
            currentOnDismiss.value()
        }
        pv.show()
        onDispose {
            // The picker is dismissed only while it is still showing, for example when the screen
            // leaves composition with the picker open, so an already closed picker is not
            // dismissed again.
            if (pv.isShowing()) pv.dismiss()
        }
    }
}

/**
 * Renders the screen inside the app theme, with the view model supplied by the default viewModel()
 * argument.
 */
@Preview(showBackground = true)
@Composable
fun EditUserInfoPreview() {
    QingbeisenTheme {
        EditUserInfo()
    }
}
