package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.entity.StudyDetailEntity
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color666666
import com.quatetix.qingbeisen.viewmodel.LocalViewModel

// Study info block: institution, hotline, dates and course characteristics.
@Composable
private fun StudyInfo(entity: StudyDetailEntity) {
    val viewModel = LocalViewModel.current
    Column(
        modifier = Modifier.padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        StudyInfoItem(text = "授课机构：", value = entity.schoolName ?: "")

        // The hotline row is left out entirely when either systemInfo or servicePhone is null,
        // unlike the other rows, which still show their label with an empty value.
        viewModel.systemInfo?.servicePhone?.let {
            StudyInfoItem(text = "咨询热线：", value = it)
        }
        StudyInfoItem(
            text = "报名时间：", value = entity.sginStartTime + "-" + entity.sginEndTime
        )
        StudyInfoItem(
            text = "活动时间：",
            value = entity.activityStartTime + "-" + entity.activityEndTime
        )
        StudyInfoItem(
            text = "付款截止时间：",
            value = entity.payEndTime ?: ""
        )
        // The empty value makes this row a heading only; the characteristic text follows as its
        // own block, 10dp below.
        StudyInfoItem(
            text = "课程特色：",
            value = ""
        )
        Text(
            text = entity.characteristic ?: "", style = TextStyle(
                color = color666666,
                fontSize = 14.sp
            )
        )
    }
}

// A single line with a darker label followed by its value.
@Composable
private fun StudyInfoItem(text: String, value: String) {
    val annotatedString = buildAnnotatedString {
        // Only the label gets color333333; the appended value falls back to color666666 from the
        // Text style.
        withStyle(SpanStyle(color = color333333)) {
            append(text)
        }
        append(value)
    }

    Text(
        text = annotatedString,
        style = TextStyle(
            color = color666666,
            fontSize = 14.sp
        )
    )
}

/**
 * Shows an icon beside the raw count, with no grouping or abbreviation, so 12000 renders as
 * "12000".
 */
@Composable
private fun Views(views: Int) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_views),
            contentDescription = null,
            modifier = Modifier.size(10.dp)
        )

        Text(
            text = views.toString(), style = TextStyle(
                color = color666666,
                fontSize = 12.sp
            )
        )
    }
}
