/*
 * Keeps two composable lambdas as fields of a singleton object, so each is built once; `lambda-2`
 * runs `lambda-1`, an EditUserInfo given a bare Modifier, inside the trailing lambda passed to
 * NavPreview.
 */
package com.quatetix.qingbeisen.ui.pages.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quatetix.qingbeisen.NavPreview

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
object ComposableSingletonsEditUserInfo {
    val `lambda-1`: @Composable () -> Unit = {
        EditUserInfo(modifier = Modifier)
    }
    val `lambda-2`: @Composable () -> Unit = {
        NavPreview {
            `lambda-1`()
        }
    }
}
