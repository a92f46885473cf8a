/*
 * Defines three composable lambdas for the study search page. The first draws the top-bar back
 * icon and has a BoxScope receiver, so its align modifier only resolves inside a Box. The icon
 * fills the box width, is scaled with ContentScale.Fit and is centred, and it has no content
 * description. The second draws StudySearchPage with no arguments, and the third hands the second
 * to NavPreview.
 */
package com.quatetix.qingbeisen.ui.pages.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.R

// Back icon shown inside the top bar button box
internal val studySearchPageLambda1: @Composable BoxScope.() -> Unit =
    {
        val painter: Painter = painterResource(id = R.drawable.ic_topbar_back)
        val modifier: Modifier = Modifier.fillMaxWidth().align(Alignment.CenterStart)
        Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier,
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
    }

internal val studySearchPageLambda2: @Composable () -> Unit =
    {
        StudySearchPage()
    }

/**
 * The second lambda is read each time this body runs rather than copied in at declaration.
 */
internal val studySearchPageLambda3: @Composable () -> Unit =
    {
        NavPreview(studySearchPageLambda2)
    }
