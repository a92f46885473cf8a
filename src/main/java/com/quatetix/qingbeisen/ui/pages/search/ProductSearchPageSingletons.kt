/*
 * Holds two composable lambdas: the first draws ProductSearchPage with no arguments, and the
 * second passes that first lambda to NavPreview.
 */
package com.quatetix.qingbeisen.ui.pages.search

import androidx.compose.runtime.Composable
import com.quatetix.qingbeisen.NavPreview

internal val productSearchPageLambda1: @Composable () -> Unit =
    {
        ProductSearchPage()
    }

internal val productSearchPageLambda2: @Composable () -> Unit =
    {
        NavPreview(productSearchPageLambda1)
    }
