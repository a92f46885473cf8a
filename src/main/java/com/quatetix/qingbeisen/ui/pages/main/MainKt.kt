/*
 * Hosts a four-tab main screen in which a bottom bar switches among the home, study, mall and user
 * pages, each fading in when the saved tab index matches it. The tab index is kept with
 * rememberSaveable, and the shared view model's login state guards the user tab both when the
 * screen first enters composition and on each bar click. A back press within two seconds of the
 * previous one finishes the hosting activity; otherwise it only shows a toast.
 */
package com.quatetix.qingbeisen.ui.pages.main

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.ui.components.HomeBottomBar
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.viewmodel.LocalViewModel
import kotlinx.coroutines.launch

@Composable
fun MainPage() {
    // Each Triple holds a label, an active icon and an inactive icon; list order sets the index
    // that HomeBottomBar reports, so index 3 is the user tab checked against login below.
    val items = arrayListOf(
        Triple("首页", R.drawable.ic_home_activite, R.drawable.ic_home_unactivite),
        Triple("研学", R.drawable.ic_study_activite, R.drawable.ic_study_unactivite),
        Triple("商城", R.drawable.ic_shop_activite, R.drawable.ic_shop_unactivite),
        Triple("我的", R.drawable.ic_user_activite, R.drawable.ic_user_unactivite)
    )
    val model = LocalViewModel.current
    // Holds a value from 0 to 3 and is restored after recreation, which is why the launch-time
    // login check below is needed.
    val currentPosition = rememberSaveable { mutableIntStateOf( 0) }
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val localNavController = NavCompositionLocal.LocalNavController.current
    // Time of the last back press that showed the toast, where 0 means none yet; plain remember,
    // so it resets when the screen is recreated.
    var lastTime by remember { mutableLongStateOf(0L) }
    // Runs once on entering composition: if a restored index points at the user tab while logged
    // out, it falls back to home.
    LaunchedEffect(Unit) {
        if (currentPosition.intValue == 3 && !model.isLogin().value) {
            currentPosition.intValue = 0
        }
    }
    BackHandler(true) {
        val nowTime = System.currentTimeMillis()
        // Example: a first press at t=10000 stores 10000; a press at 11500 gives 1500 < 2000 and
        // finishes, while one at 12500 gives 2500 and shows the toast again.
        if (nowTime - lastTime < 2000) {
            // When the context is not an Activity, the second press does nothing.
            if (context is Activity) context.finish()
        } else {
            lastTime = nowTime
            model.showToast("再按一次退出程序")
        }
    }
    Scaffold(backgroundColor = Color.White) { it ->
        Box(
            Modifier.padding(bottom = it.calculateBottomPadding()),
            contentAlignment = Alignment.TopStart
        ) {
            // AnimatedVisibility drops each page's content once its fade-out ends, so during a
            // switch the outgoing and incoming pages briefly overlap.
            AnimatedVisibility(visible = currentPosition.intValue == 0, enter = fadeIn(), exit = fadeOut()) {
                HomePage()
            }
            AnimatedVisibility(visible = currentPosition.intValue == 1, enter = fadeIn(), exit = fadeOut()) {
                StudyPage()
            }
            AnimatedVisibility(visible = currentPosition.intValue == 2, enter = fadeIn(), exit = fadeOut()) {
                MallPage()
            }
            AnimatedVisibility(visible = currentPosition.intValue == 3, enter = fadeIn(), exit = fadeOut()) {
                UserPage()
            }
            HomeBottomBar(
                Modifier.align(Alignment.BottomCenter),
                items,
                currentPosition.intValue
            ) {

                // Clicking the user tab while logged out keeps home selected and opens the login
                // route instead.
                coroutineScope.launch {
                    if (it == 3 && !model.isLogin().value) {
                        //未登录状态下，跳转到其他页面
                        currentPosition.intValue = 0
                        RoutePath.simpleNavigate(localNavController, "login")
                    } else {
                        currentPosition.intValue = it
                    }
                }

            }
        }

    }
}

@Preview
@Composable
fun MainPreview() {
    // Renders the whole main screen inside the app theme for the IDE preview.
    QingbeisenTheme {
        MainPage()
    }
}
