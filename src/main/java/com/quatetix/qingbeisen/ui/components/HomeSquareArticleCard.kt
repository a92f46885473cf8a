package com.quatetix.qingbeisen.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun HomeSquareArticleCardPreview() {
    // Empty content previews the card with only its title filled.
    HomeSquareArticleCard(title = "品牌文化", content = "") {}
}
