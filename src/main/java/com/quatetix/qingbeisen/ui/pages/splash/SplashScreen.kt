package com.quatetix.qingbeisen.ui.pages.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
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
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.quatetix.qingbeisen.MyApplication
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.LocalDialogContentWidth
import com.quatetix.qingbeisen.entity.NewsEntity
import com.quatetix.qingbeisen.ui.components.LoadingComponent
import com.quatetix.qingbeisen.ui.components.ToastComponent
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.utils.DataUtils
import com.quatetix.qingbeisen.viewmodel.SplashScreenViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

/**
 * Renders the splash image and, until the privacy agreement has been accepted, a modal consent
 * dialog whose links open policy pages and whose buttons either continue to home or end the
 * process.
 */
@Composable
fun SplashScreen(modifier: Modifier = Modifier, model: SplashScreenViewModel = viewModel()) {
    val navController = NavCompositionLocal.LocalNavController.current
    val config = LocalConfiguration.current
    // Width over height in dp; for example, 411 by 891 gives about 0.46, which picks
    // bg_splash_screen2, and only a screen more than 1.8 times wider than tall gets
    // bg_splash_screen.
    val ratio = config.screenWidthDp.toFloat() / config.screenHeightDp

    // Any exception while reading the stored agreement counts as not agreed, so the consent dialog
    // is shown instead of the screen failing.
    val privacyAgreement = try {
        DataUtils.getPrivacyAgreement()
    } catch (e: Exception) {
        false
    }
    // Link taps, the agree button and the timed navigation all launch coroutines in this scope.
    val scope = rememberCoroutineScope()

    // Both components get the same view model whose showToast goBrowser calls when a policy fetch
    // returns null.
    ToastComponent(model)
    LoadingComponent(model)

    // Users who already agreed skip the dialog and are forwarded after one second;
    // LaunchedEffect(Unit) starts this once, not again on each recomposition.
    if (privacyAgreement) {
        LaunchedEffect(Unit) { splashScreenNext(scope, navController, 1000) }
    }

    Box(modifier = modifier) {
        Image(
            painter = if (ratio > 1.8) painterResource(R.drawable.bg_splash_screen) else painterResource(R.drawable.bg_splash_screen2),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }

    // The dialog is built only in the not-agreed case, so the two branches never both navigate on
    // their own.
    if (!privacyAgreement) {
        // An empty dismiss handler keeps back presses and outside taps from closing the dialog, so
        // the user has to pick one of the two buttons.
        Dialog(onDismissRequest = {}) {
            Column(modifier = LocalDialogContentWidth.current
                .clip(RoundedCornerShape(8.dp))
                .background(color = Color.White)
            ) {

                Column(
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 15.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ProvideTextStyle(value = TextStyle(color = color333333, fontSize = 14.sp)) {
                        Text(text = "隐私政策和用户协议更新提示", fontSize = 18.sp, fontWeight = FontWeight.Bold)

                        // Each link's annotation starts at the current length and spans 6
                        // characters, which is exactly the length of the bracketed title appended
                        // next; a title of another length would need a matching end.
                        val content = buildAnnotatedString {
                            append("    依据最新法律要求，我们更新了")
                            withStyle(style = SpanStyle(color = colorTheme)) {
                                // The tag, not the annotation text, decides which document the
                                // click handler fetches.
                                addStringAnnotation(
                                    tag = "p1",
                                    annotation = "《隐私政策》",
                                    start = this.length,
                                    end = this.length + 6
                                )
                                append("《隐私政策》")
                            }
                            append("和")
                            withStyle(style = SpanStyle(color = colorTheme)) {
                                addStringAnnotation(
                                    tag = "p2",
                                    annotation = "《用户协议》",
                                    start = this.length,
                                    end = this.length + 6
                                )
                                append("《用户协议》")
                            }
                            // This tail has no annotation, so taps on it fall through to the null
                            // case below.
                            append(",请务必审慎阅读、充分理解相关条款内容，特别是字体加粗标识的重要条款。")
                        }
                        // getStringAnnotations(offset, offset) returns the annotations covering
                        // the tapped character; firstOrNull makes taps on plain text do nothing.
                        ClickableText(text = content, onClick = { offset ->
                            content.getStringAnnotations(offset, offset).firstOrNull()?.let {
                                if (it.tag == "p1") scope.launch {
                                    // The fetch suspends inside the coroutine and its result,
                                    // possibly null, goes to goBrowser.
                                    val data = model.getPrivacyPolicy()
                                    goBrowser(model, navController, data)
                                } else if (it.tag == "p2") scope.launch {
                                    val data = model.getUserAgreement()
                                    goBrowser(model, navController, data)
                                }
                            }
                        })

                        // Built the same way as the first paragraph, with the same tags, so its
                        // links open the same two documents.
                        val content2 = buildAnnotatedString {
                            append("    点击同意即代表您已阅读并同意")
                            withStyle(style = SpanStyle(color = colorTheme)) {
                                addStringAnnotation(
                                    tag = "p1",
                                    annotation = "《隐私政策》",
                                    start = this.length,
                                    end = this.length + 6
                                )
                                append("《隐私政策》")
                            }
                            append("和")
                            withStyle(style = SpanStyle(color = colorTheme)) {
                                addStringAnnotation(
                                    tag = "p2",
                                    annotation = "《用户协议》",
                                    start = this.length,
                                    end = this.length + 6
                                )
                                append("《用户协议》")
                            }
                            append(",如果您不同意隐私政策的内容，请您停止使用我们的服务。")
                        }
                        // Identical handling to the first paragraph's links, keyed on p1 and p2.
                        ClickableText(text = content2, onClick = { offset ->
                            content2.getStringAnnotations(offset, offset).firstOrNull()?.let {
                                if (it.tag == "p1") scope.launch {
                                    val data = model.getPrivacyPolicy()
                                    goBrowser(model, navController, data)
                                } else if (it.tag == "p2") scope.launch {
                                    val data = model.getUserAgreement()
                                    goBrowser(model, navController, data)
                                }
                            }
                        })
                    }
                }

                Row(modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                ) {
                    // Both buttons take weight 1f, splitting the 50 dp row into equal halves.
                    Box(modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(color = Color(0xFFDDDDDD))
                        .clickable {
                            // Declining ends the app instead of leaving the user on this screen.
                            splashScreenExit(scope)
                        }, contentAlignment = Alignment.Center) {
                        Text(text = "不同意")
                    }

                    Box(modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(color = colorTheme)
                        .clickable {
                            // Agreeing navigates with no delay, unlike the one-second wait for
                            // users who agreed earlier.
                            scope.launch {
                                splashScreenNext(scope, navController, 0)
                            }
                        }, contentAlignment = Alignment.Center) {
                        Text(text = "同意", color = Color.White)
                    }
                }
            }
        }
    }
}

/**
 * A null result shows a toast and stays on the dialog; otherwise the browser route gets the
 * entity's title and content.
 */
private fun goBrowser(model: SplashScreenViewModel, navController: NavController, data: NewsEntity?) {
    if (data == null) {
        model.showToast("获取失败")
    } else {
        RoutePath.simpleNavigate(navController, RoutePath.BROWSER(data.title, data.content))
    }
}

/**
 * Returns the launched Job; initUM2 runs before the wait, so it happens even during the one-second
 * delay.
 */
private fun splashScreenNext(scope: CoroutineScope, navController: NavController, delay: Long) = scope.launch {
    MyApplication.instance.initUM2()
    delay(delay)
    // Popping the splash entry first means pressing back on home does not return to this screen.
    navController.popBackStack()
    // Uses the literal route "home" rather than a RoutePath constant.
    RoutePath.simpleNavigate(navController, "home")
}

/**
 * exitProcess(0) terminates the whole process with status 0, so nothing after it in the coroutine
 * would run.
 */
private fun splashScreenExit(scope: CoroutineScope) = scope.launch {
    exitProcess(0)
}

/**
 * Renders the screen inside the app theme with the default view model from viewModel().
 */
@Preview(showBackground = true)
@Composable
fun SplashScreenPreview() {
    QingbeisenTheme {
        SplashScreen()
    }
}
