/*
 * Keeps four composable lambdas as fields of a singleton object, so each is built once: two
 * RowScope lambdas each draw the same 18 sp text label, and `lambda-4` applies QingbeisenTheme
 * around `lambda-3`, which shows ChangePasswordPage at 375 dp wide.
 */
package com.quatetix.qingbeisen.ui.pages.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
object ComposableSingletonsChangeAccount {
    /**
     * Because of the RowScope receiver, this can only run where a Row scope is in hand, such as a
     * Material Button's content slot.
     */
    val `lambda-1`: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "确定",
            fontSize = 18.sp
        )
    }
    val `lambda-2`: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "确定",
            fontSize = 18.sp
        )
    }
    val `lambda-3`: @Composable () -> Unit = {
        ChangePasswordPage("修改密码", modifier = Modifier.then(Modifier.width(375.dp)))
    }
    val `lambda-4`: @Composable () -> Unit = {
        QingbeisenTheme {
            `lambda-3`()
        }
    }
}
