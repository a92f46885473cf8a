/*
 * Builds a pager page lambda that shows the image URL at the page index, filling the page and
 * cropping to fit.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.quatetix.qingbeisen.ui.components.ImageView

/**
 * The list is indexed directly, so the pager's page count must not exceed images.size, or this
 * throws.
 */
private fun productImagePage(images: List<String>): @Composable PagerScope.(Int) -> Unit = { i ->
    ImageView(
        Modifier.fillMaxSize(),
        url = images[i],
        contentScale = ContentScale.Crop,
    )
}
