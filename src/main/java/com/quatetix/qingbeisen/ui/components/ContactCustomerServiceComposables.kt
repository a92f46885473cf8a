/*
 * Defines private composable samples: ContactCustomerService with an empty dismiss callback, and
 * that same sample passed into NavPreview.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.runtime.Composable

import com.quatetix.qingbeisen.NavPreview

internal object ContactCustomerServiceComposables {
    private val contactCustomerServiceSample = @Composable {
        ContactCustomerService(onDismissRequest = {})
    }

    private val navPreviewSample = @Composable {
        NavPreview(contactCustomerServiceSample)
    }
}
