/*
 * Navigation content for the invoice manager screen; the back-stack entry and its arguments go
 * unused.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.quatetix.qingbeisen.ui.pages.invoice.InvoiceManager

internal val invoiceManagerRoute: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit =
    { InvoiceManager() }
