/*
 * Composable lambdas render RegisterNowPage on its own or passed as the content of NavPreview.
 */
package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quatetix.qingbeisen.NavPreview

/**
 * Pins the width to 375dp rather than letting the page fill the available space.
 */
val registerNowPage: @Composable () -> Unit = {
    RegisterNowPage(modifier = Modifier.width(375.dp), null)
}

val registerNowNavPreview: @Composable () -> Unit = {
    NavPreview(content = registerNowPage)
}
