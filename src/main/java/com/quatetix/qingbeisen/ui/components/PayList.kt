package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.quatetix.qingbeisen.NavPreview

@Preview
@Composable
fun PayListPreview() {
    NavPreview {
        // Fixed 375 by 667 dp gives the preview a screen-sized frame; an empty orderList with
        // total 100.0 previews no rows.
        PayList(
            modifier = Modifier
                .width(width = 375.dp)
                .height(height = 667.dp),
            total = 100.0,
            orderList = mutableListOf(),
            onImportClick = {}
        )
    }
}
