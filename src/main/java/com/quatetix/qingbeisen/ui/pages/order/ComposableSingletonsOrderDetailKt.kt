/*
 * Holds ready-built composable lambdas as single shared values. Twelve of them draw button-style
 * Text labels inside a RowScope, and the last two build a preview of OrderDetailPage. The labels
 * read confirm, cancel, cancel order, pay now, pay deposit, refund, pay balance, delete order and
 * request invoice. Because each lambda is an object field, it is created once rather than on every
 * call.
 */
package com.quatetix.qingbeisen.ui.pages.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.NavPreview

internal object `ComposableSingletons$OrderDetailKt` {
  /**
   * The confirm and cancel labels set no fontSize, so they take the surrounding text style; every
   * later label fixes 14.sp.
   */
  internal val lambda_1: @Composable() (RowScope.() -> Unit) = {
    Text("确定")
  }

  internal val lambda_2: @Composable() (RowScope.() -> Unit) = {
    Text("取消")
  }

  internal val lambda_3: @Composable() (RowScope.() -> Unit) = {
    Text(text = "取消订单", fontSize = 14.sp)
  }

  internal val lambda_4: @Composable() (RowScope.() -> Unit) = {
    Text(text = "立即支付", fontSize = 14.sp)
  }

  internal val lambda_5: @Composable() (RowScope.() -> Unit) = {
    Text(text = "取消订单", fontSize = 14.sp)
  }

  internal val lambda_6: @Composable() (RowScope.() -> Unit) = {
    Text(text = "支付预付金", fontSize = 14.sp)
  }

  internal val lambda_7: @Composable() (RowScope.() -> Unit) = {
    Text(text = "退款", fontSize = 14.sp)
  }

  internal val lambda_8: @Composable() (RowScope.() -> Unit) = {
    Text(text = "支付尾款", fontSize = 14.sp)
  }

  internal val lambda_9: @Composable() (RowScope.() -> Unit) = {
    Text(text = "退款", fontSize = 14.sp)
  }

  internal val lambda_10: @Composable() (RowScope.() -> Unit) = {
    Text(text = "删除订单", fontSize = 14.sp)
  }

  internal val lambda_11: @Composable() (RowScope.() -> Unit) = {
    Text(text = "申请开票", fontSize = 14.sp)
  }

  internal val lambda_12: @Composable() (RowScope.() -> Unit) = {
    Text(text = "删除订单", fontSize = 14.sp)
  }

  /**
   * Renders OrderDetailPage at a fixed 375.dp width with a constant string argument, so the layout
   * does not depend on the device size.
   */
  internal val lambda_13: @Composable() (() -> Unit) = {
    OrderDetailPage(Modifier.width(375.dp), "202305291663141988986220544")
  }

  /**
   * Hands lambda_13 over as a composable value rather than calling it, so the page is composed
   * only when NavPreview invokes it.
   */
  internal val lambda_14: @Composable() (() -> Unit) = {
    NavPreview(lambda_13)
  }
}
