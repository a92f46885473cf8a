/*
 * Builds the daily check-in screen and its success popup from the state in CheckInViewModel. When
 * it enters composition, CheckIn calls calculateChecked once, then draws a back-button top bar
 * over a scrolling column laid on a background image: a month calendar, a summary of this month's
 * checked days and reward, and the sign button. Calendar paging calls next or pre on the model,
 * and the button calls sign. CheckInSuccessDialog is shown only while isShowDialog.value is true,
 * and each of its three dismiss paths sets that flag back to false.
 */
package com.quatetix.qingbeisen.ui.pages.checkin

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.LocalDialogContentWidth
import com.quatetix.qingbeisen.ui.components.BigButton
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CheckInCalendar
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.SmallButton
import com.quatetix.qingbeisen.ui.components.TopAppBarColors
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color2A
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color8C
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.viewmodel.CheckInViewModel

@Composable
fun CheckIn(modifier: Modifier = Modifier) {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so recompositions
    // reuse the same model and the same calendar state.
    val model: CheckInViewModel = viewModel()
    val navController = NavCompositionLocal.LocalNavController.current
    // With Unit as the key, the block runs once each time this screen enters composition rather
    // than on every recomposition; the disposal callback does nothing.
    DisposableEffect(Unit) {
        model.calculateChecked()
        onDispose {

        }
    }
    CustomScaffold(
        modifier = modifier, viewModel = model
    ) { scaffoldPadding ->
        //bar
        Box(
            modifier = Modifier.zIndex(100f)
        ) {
            // The title is an empty string, so the bar shows only the back icon, and tapping it
            // pops this screen off the navigation stack.
            CenterTopBar("", colors = TopAppBarColors(
                Color.White,
                Color.Transparent,
            ), navigationIcon = R.drawable.ic_topbar_back_white, onClickBackListener = {
                navController.popBackStack()
            })
        }
        //content
        Box(
            modifier = Modifier
                .padding(bottom = scaffoldPadding.calculateBottomPadding())
                .fillMaxSize()
        ) {
            // FillWidth scales the picture to the screen width and keeps its aspect ratio; the
            // column below is drawn over it in the same Box.
            Image(
                painter = painterResource(R.drawable.bg_check_in),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier.fillMaxWidth()
            )
            // Scrolling keeps the button reachable when the calendar plus summary are taller than
            // the screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                , horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 200dp top padding leaves the top of the background image uncovered above the
                // calendar.
                CheckInCalendar(//日历
                    modifier = Modifier.padding(top = 200.dp),
                    now = model.now.value,
                    calendar = model.calendar.value,
                    list = model.checkedDays
                ) {
                    // The calendar's callback passes a Boolean: true moves the model forward with
                    // next, false moves it back with pre.
                    if (it) {
                        model.next()
                    } else {
                        model.pre()
                    }
                }
                // The weight takes any height left over below the calendar, and defaultMinSize
                // keeps at least a 20dp gap when there is little or none.
                Spacer(modifier = Modifier
                    .weight(1f)
                    .defaultMinSize(minHeight = 20.dp))
                Column(horizontalAlignment = Alignment.Start) {
                    Row(modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 0.dp), verticalAlignment = Alignment.Bottom,horizontalArrangement = Arrangement.Start) {
                        // The count and the reward are set in the theme color at 21sp bold inside
                        // 16sp text; for example, 5 checked days and a monthReward of "50" read
                        // 本月已签到5 天，共获得50 积分.
                        Text(buildAnnotatedString {
                            append("本月已签到")
                            withStyle(style = SpanStyle(color = colorTheme,fontSize = 21.sp, fontWeight = FontWeight.Bold)){
                                // The day count is the size of checkedDays, the same list the
                                // calendar receives, so the number and the marked days come from
                                // one source.
                                append(model.checkedDays.size.toString())
                            }
                            append(" 天，共获得")
                            withStyle(style = SpanStyle(color = colorTheme, fontSize = 21.sp,fontWeight = FontWeight.Bold)){
                                append(model.monthReward.value)
                            }
                            append(" 积分")
                        }, style = TextStyle(color = color333333, fontSize = 16.sp))
                    }

                    // Once isSign.value is true, the button is disabled and its label changes, so
                    // sign can't be triggered twice from here.
                    BigButton(//签到按钮
                        onClick = { model.sign() },
                        modifier = Modifier
                            .padding(vertical = 20.dp)
                            .navigationBarsPadding(),
                        enabled = !model.isSign.value,
                        content = if (model.isSign.value) "已签到" else "立即签到"
                    )
                }
            }
        }
        //签到成功dialog
        if (model.isShowDialog.value) {
            // The dialog takes the whole model so it can read the reward values and clear the flag
            // that shows it.
            CheckInSuccessDialog(model)
        }
    }
}

//签到弹窗
@Composable
fun CheckInSuccessDialog(viewModel: CheckInViewModel) {
    // A back press or a tap outside the dialog also clears the flag, the same way the two buttons
    // below do.
    Dialog(onDismissRequest = { viewModel.setShowDialog(false) }) {
        // LocalDialogContentWidth supplies the Modifier used for the dialog's outer column.
        Column(
            modifier = LocalDialogContentWidth.current,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //弹窗内容
            Column(//background
                modifier = Modifier
                    .width(273.dp)
                    .height(276.dp)
                    .paint(
                        painter = painterResource(R.drawable.bg_check_in_success)
                    ),
                horizontalAlignment = Alignment.Start
            ) {
                // The 130dp top padding pushes the reward line down inside the 276dp-tall
                // background painting.
                Row(
                    modifier = Modifier
                        .padding(0.dp, 130.dp, 0.dp, 0.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_check_in_dialog),
                        contentDescription = null,
                        modifier = Modifier
                            .width(19.dp)

                    )
                    // The same ic_check_in_dialog icon, 19dp wide, is placed on each side of this
                    // text.
                    Text(
                        text = buildAnnotatedString {
                            append("获取")
                            withStyle(
                                style = SpanStyle(
                                    color = colorTheme, fontSize = 30.sp, fontWeight = FontWeight.Bold
                                )
                            ) {
                                append(viewModel.todayReward.value)
                            }
                            append("积分")
                        },
                        style = TextStyle(
                            color = color2A, fontSize = 18.sp, fontWeight = FontWeight.Medium
                        )
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_check_in_dialog),
                        contentDescription = null,
                        modifier = Modifier
                            .width(19.dp)

                    )
                }
                Row(
                    modifier = Modifier
                        .padding(0.dp, 6.dp, 0.dp, 0.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = buildAnnotatedString {
                            append("明天签到可得")
                            withStyle(style = SpanStyle(color = colorTheme)) {
                                // Only tomorrow's amount is colored; it keeps the surrounding 14sp
                                // size.
                                append(viewModel.tomorrowReward.value)
                            }
                            append("积分")
                        },
                        style = TextStyle(
                            color = color8C, fontSize = 14.sp, fontWeight = FontWeight.Medium
                        )
                    )
                }
                // fillMaxSize gives this Box the height left inside the 276dp column, so the
                // button is centered in the space below the two text rows.
                Box(modifier = Modifier.fillMaxSize()) {
                    SmallButton(
                        onClick = { viewModel.setShowDialog(false) },
                        modifier = Modifier.align(Alignment.Center),
                        content = "知道了"
                    )
                }
            }
            //关闭按钮
            Image(painterResource(R.drawable.ic_dialog_close_white),
                contentDescription = null,
                modifier = Modifier
                    .padding(35.dp)
                    .size(35.dp)
                    .clip(CircleShape)
                    .clickable {
                        // Because padding comes before size, the image takes a 105dp square, while
                        // the circular clip and the touch area cover only the inner 35dp.
                        viewModel.setShowDialog(false)
                    })

        }
    }
}


/**
 * This preview renders the full CheckIn screen inside the app theme.
 */
@Preview
@Composable
fun CheckInPreview() {
    QingbeisenTheme {
        CheckIn()
    }
}
