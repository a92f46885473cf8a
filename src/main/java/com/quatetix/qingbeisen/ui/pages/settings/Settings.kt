/*
 * Builds the settings screen: a scaffold with a white centered top bar whose back action pops the
 * navigation stack, a column of tiles, and a logout button at the bottom. Three tiles navigate to
 * settings sub-routes through RoutePath.simpleNavigate. The customer-service tile and the logout
 * button only set local boolean flags. Those flags decide whether the customer-service dialog or
 * the logout confirmation is composed after the scaffold, and each dialog clears its own flag
 * through its dismiss callback.
 */
package com.quatetix.qingbeisen.ui.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.quatetix.qingbeisen.LocalDialogContentWidth
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.ui.components.BigOutlinedButton
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.ContactCustomerService
import com.quatetix.qingbeisen.ui.components.ListTile
import com.quatetix.qingbeisen.viewmodel.LocalViewModel

@Composable
fun SettingsPage(modifier: Modifier = Modifier) {
    // These flags are held with remember, so they survive recomposition but not a configuration
    // change such as rotation.
    var showLogoutDialog by remember { mutableStateOf(false) }
    var showServerDialog by remember { mutableStateOf(false) }
    val navController = NavCompositionLocal.LocalNavController.current

    Scaffold(
        modifier = modifier,
        topBar = {
            CenterTopBar(
                title = "设置",
                colors = CenterTopBarDefaults.whiteColors(),
                onClickBackListener = { navController.popBackStack() }
            )
        }
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            // weight(1f) gives this inner column all vertical space the outer column has left,
            // which pushes the logout button to the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 15.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                ListTile(
                    leftIcon = R.drawable.ic_change_password,
                    titleText = "修改密码",
                    onClickListener = {
                        RoutePath.simpleNavigate(navController, "settings/changePassword")
                    }
                )
                ListTile(
                    leftIcon = R.drawable.ic_terms_and_conditions,
                    titleText = "协议及声明",
                    onClickListener = {
                        RoutePath.simpleNavigate(navController, "settings/privacyStatement")
                    }
                )
                ListTile(
                    leftIcon = R.drawable.ic_feedback,
                    titleText = "意见反馈",
                    onClickListener = {
                        RoutePath.simpleNavigate(navController, "settings/feedback")
                    }
                )
                // Unlike the tiles above, this one does not navigate; it only raises the flag that
                // composes the customer-service dialog.
                ListTile(
                    leftIcon = R.drawable.ic_service_black,
                    titleText = "联系客服",
                    onClickListener = { showServerDialog = true }
                )
            }

            // The modifiers stack, so the gap below the button is 36dp plus the height of the
            // system navigation bar.
            BigOutlinedButton(
                content = "退出登录",
                onClick = { showLogoutDialog = true },
                modifier = Modifier
                    .padding(bottom = 36.dp)
                    .navigationBarsPadding()
            )
        }
    }

    // A dialog is composed only while its flag is true; its dismiss callback resets the flag,
    // which removes the dialog from composition on the next recomposition.
    if (showLogoutDialog) {
        LogoutDialog(onDismissRequest = { showLogoutDialog = false })
    }

    if (showServerDialog) {
        ContactCustomerService(
            onDismissRequest = {
                showServerDialog = false
            }
        )
    }
}

/**
 *  退出登录的弹窗
 */
@Composable
private fun LogoutDialog(onDismissRequest: () -> Unit) {
    // The view model, navigation controller and dialog width all come from composition locals, so
    // a caller only supplies the dismiss callback.
    val currentVm = LocalViewModel.current
    val navController = NavCompositionLocal.LocalNavController.current
    val contentWidth = LocalDialogContentWidth.current

    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = {
                    onDismissRequest()

                    currentVm.logout()

                    navController.popBackStack("home", true, false)
                    RoutePath.simpleNavigate(navController, "home")
                })
            {
                Text(text = "退出")
            }
        },
        modifier = contentWidth,
        dismissButton = {
            TextButton(onClick = onDismissRequest) {
                Text(text = "取消")
            }
        },
        title = {
            Text(text = "确定退出登录吗？")
        },
        backgroundColor = Color.White
    )
}


/**
 * showSystemUi draws the preview inside a device frame with status and navigation bars.
 */
@Preview(showSystemUi = true)
@Composable
fun SettingsPreview() {
    NavPreview { }
}
