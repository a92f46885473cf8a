/*
 * Requires the orderCode and price string arguments and passes both, in that order, to the
 * invoice-issuing screen.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.invoice.IssueInvoice

internal val issueInvoiceRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    {
        val orderCode = it.arguments?.getString("orderCode") ?: throw Error("没有orderCode")
        val price = it.arguments?.getString("price") ?: throw Error("没有price")
        IssueInvoice(orderCode, price)
    }
