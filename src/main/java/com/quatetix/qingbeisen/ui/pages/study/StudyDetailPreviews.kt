/*
 * Composable lambdas render the study detail page on its own or as NavPreview content. Two more
 * lambdas draw the service and share drawables as icons.
 */
package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.R

/**
 * The BoxScope receiver means this can only be invoked inside a Box. fillMaxSize stretches the
 * image to that box, and the null contentDescription gives accessibility services no label.
 */
val studyDetailServiceIcon: @Composable BoxScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_service),
        contentDescription = null,
        modifier = Modifier.fillMaxSize()
    )
}

val studyDetailShareIcon: @Composable BoxScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_share),
        contentDescription = null,
        modifier = Modifier.fillMaxSize()
    )
}

val studyDetailPage: @Composable () -> Unit = {
    StudyDetailPage(modifier = Modifier, id = "")
}

val studyDetailNavPreview: @Composable () -> Unit = {
    NavPreview(content = studyDetailPage)
}
