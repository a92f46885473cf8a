/*
 * Defines three composable lambdas for the study search list page. The first draws the top-bar
 * back icon and has a BoxScope receiver, so it only compiles inside a Box, because
 * align(Alignment.CenterStart) comes from that scope. The icon fills the box width and is scaled
 * with ContentScale.Fit and centred. The second builds StudySearchListPage, and the third passes
 * the second to NavPreview.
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
import com.quatetix.qingbeisen.viewmodel.StudySearchListViewModel

// Back icon shown inside the top bar button box
internal val studySearchListPageLambda1: @Composable BoxScope.() -> Unit =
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

/**
 * The page and its StudySearchListViewModel receive one identical keyword literal. The model is
 * created inline, not remembered, so every run of this body builds a fresh one.
 */
internal val studySearchListPageLambda2: @Composable () -> Unit =
    {
        StudySearchListPage(
            "测试关键字",
            StudySearchListViewModel("测试关键字")
        )
    }

internal val studySearchListPageLambda3: @Composable () -> Unit =
    {
        NavPreview(studySearchListPageLambda2)
    }
