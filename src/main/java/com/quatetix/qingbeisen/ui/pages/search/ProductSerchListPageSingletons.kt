/*
 * Holds two composable lambdas: the first builds ProductSearchListPage, and the second hands the
 * first to NavPreview.
 */
package com.quatetix.qingbeisen.ui.pages.search

import androidx.compose.runtime.Composable
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.viewmodel.ProductSearchListViewModel

/**
 * The same literal goes to both the page and its view model. The model is constructed inline, so a
 * new one is made whenever this body runs again.
 */
internal val productSerchListPageLambda1: @Composable () -> Unit =
    {
        ProductSearchListPage(
            "测试关键字",
            ProductSearchListViewModel("测试关键字")
        )
    }

internal val productSerchListPageLambda2: @Composable () -> Unit =
    {
        NavPreview(productSerchListPageLambda1)
    }
