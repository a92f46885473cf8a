/*
 * Shows a full-screen page that renders a given HTML string beneath a centered top bar with the
 * white color set. The bar shows the passed title, and its back action pops the current navigation
 * back stack entry.
 */
package com.quatetix.qingbeisen.ui.pages.webview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomWebView

@Composable
fun WebViewBrowser(
    title: String,
    htmlContent: String
) {
    // Taken from the composition local, so the back action uses whatever controller the enclosing
    // tree supplies.
    val navController = NavCompositionLocal.LocalNavController.current
    Scaffold(
        topBar = {
            CenterTopBar(
                title = title,
                colors = CenterTopBarDefaults.whiteColors(),
                onClickBackListener = {
                    navController.popBackStack() //点击事件返回
                }
            )
        }
    ) {
        // Applying the Scaffold's content padding keeps the web content from being drawn under the
        // top bar.
        CustomWebView(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            htmlContent = htmlContent
        )
    }
}
