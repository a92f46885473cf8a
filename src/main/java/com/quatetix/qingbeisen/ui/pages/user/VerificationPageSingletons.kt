/*
 * Holds fixed composable lambdas for the verification page and its preview.
 */
package com.quatetix.qingbeisen.ui.pages.user

import androidx.compose.runtime.Composable
import com.quatetix.qingbeisen.NavPreview

internal object VerificationPageSingletons {
    val lambda1: @Composable (() -> Unit) = { VerificationPage() }
    /**
     * Passes lambda1 so the preview wraps the same page content.
     */
    val lambda2: @Composable (() -> Unit) = { NavPreview(lambda1) }
}
