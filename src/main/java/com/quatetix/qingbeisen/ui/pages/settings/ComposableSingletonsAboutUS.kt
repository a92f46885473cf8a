/*
 * Keeps composable lambdas as fields of a singleton object, so each lambda instance is built once
 * and then reused; calling `lambda-2` draws AboutUSPage inside the app theme.
 */
package com.quatetix.qingbeisen.ui.pages.settings

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
object ComposableSingletonsAboutUS {
    val `lambda-1`: @Composable () -> Unit = {
        AboutUSPage(modifier = Modifier.then(Modifier.width(375.dp)))
    }
    val `lambda-2`: @Composable () -> Unit = {
        QingbeisenTheme {
            `lambda-1`()
        }
    }
}
