/*
 * Hosts the app's whole Compose UI in one activity and logs the user out when a LoginEvent arrives
 * on the default EventBus. onCreate registers with the bus and builds the UI tree. During
 * composition, the callback given to Nav stores the NavController, and a LaunchedEffect stores a
 * coroutine scope; the subscriber later reads both fields to move to the "login" route. The
 * GlobalViewModel is shared by the composed UI and the subscriber, which clears its login state.
 */
package com.quatetix.qingbeisen

import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import androidx.activity.ComponentActivity
import com.quatetix.http.event.LoginEvent
import com.quatetix.qingbeisen.ui.components.LoadingComponent
import com.quatetix.qingbeisen.ui.components.ToastComponent
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.utils.DataUtils
import com.quatetix.qingbeisen.viewmodel.GlobalViewModel
import com.quatetix.qingbeisen.viewmodel.ProvideGlobalViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainActivity : ComponentActivity() {

    private val viewModel: GlobalViewModel by viewModels()
    /**
     * Stays null until the callback passed to Nav runs; onAccountDenied does nothing while it is
     * null.
     */
    private var navController: NavController? = null

    /**
     * If this is still null when an event arrives, navigation is skipped but login state is still
     * cleared.
     */
    private var scope: CoroutineScope? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Paired with the unregister in onDestroy so a destroyed activity stops receiving events.
        EventBus.getDefault().register(this)
        setContent {
            QingbeisenTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colors.background
                ) {
                    val coroutineScope = rememberCoroutineScope()
                    // Keep the composition scope for navigation triggered by event callbacks
                    LaunchedEffect(coroutineScope) {
                        scope = coroutineScope
                    }
                    val systemUiController = rememberSystemUiController()
                    // SideEffect runs again after every successful recomposition, reapplying
                    // transparent bars with dark icons.
                    SideEffect {
                        systemUiController.setSystemBarsColor(
                            color = Color.Transparent, darkIcons = true
                        )
                    }
                    ProvideDialogMaxWidth(
                        345.dp
                    ) {
                        ProvideGlobalViewModel(viewModel) {
                            Nav { navController = it }
                            ToastComponent(viewModel)
                            LoadingComponent(viewModel)
                        }
                    }

                }
            }
        }
    }

    /**
     * With no threadMode given, EventBus uses POSTING mode, so this runs on whichever thread
     * posted the event.
     */
    @Subscribe
    fun onAccountDenied(event: LoginEvent) {
        val navController = navController ?: return
        // Skips navigation when already at "login". launchSingleTop prevents stacking a second
        // login screen, and popUpTo("home") removes entries above home but keeps home itself.
        if (navController.currentDestination?.route != "login")
            scope?.launch {
                navController.navigate("login") {
                    launchSingleTop = true
                    popUpTo("home")
                }
            }
        // These run after navigation is launched, so they complete even when that navigation was
        // skipped.
        DataUtils.setServerCode("")
        viewModel.setLogin(false)
        viewModel.setUserInfo(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getResources(): Resources {
        // Density is adapted against the configured design width only on calls from the main
        // thread; other threads get the resources unchanged.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            AutoSizeCompat
                .autoConvertDensity(
                    super.getResources(),
                    AutoSizeConfig.getInstance().designWidthInDp.toFloat(),
                    true
                )
        }
        return super.getResources()
    }

}
