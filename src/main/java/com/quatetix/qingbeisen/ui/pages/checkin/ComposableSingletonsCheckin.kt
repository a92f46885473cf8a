/*
 * Composable lambdas that draw CheckIn at a fixed 375 dp width, either alone or handed to
 * NavPreview.
 */
package com.quatetix.qingbeisen.ui.pages.checkin

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quatetix.qingbeisen.NavPreview

internal val lambda1: @Composable () -> Unit = {
    CheckIn(
        Modifier
                .width(375.dp)
    )
}

/**
 * Hands lambda1 to NavPreview as its content, so any change to lambda1 also changes what this one
 * shows.
 */
@Suppress("ktlint:standard:function-naming")
internal val lambda2: @Composable () -> Unit = { NavPreview(lambda1) }
