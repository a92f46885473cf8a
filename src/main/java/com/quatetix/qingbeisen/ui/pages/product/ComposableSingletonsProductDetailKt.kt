/*
 * Keeps composable lambdas as shared single values: an empty row body, a product detail page for
 * one fixed id, and that page passed to NavPreview.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.quatetix.qingbeisen.NavPreview

@Suppress("ktlint")
internal object ComposableSingletonsProductDetailKt {
  /**
   * The body is empty, so it adds nothing to the row it is placed in.
   */
  val `lambda-1`: @Composable RowScope.() -> Unit = {
  }

  val `lambda-2`: @Composable () -> Unit = {
    ProductDetailPage("1501081887159476224")
  }

  val `lambda-3`: @Composable () -> Unit = {
    NavPreview((`lambda-2`))
  }
}
