/*
 * Draws a 105 dp square tile: white, rounded, with a shadow. It holds a 60 dp remote icon above a
 * short label, both centred, and the whole tile reports taps through onClick.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333

@Composable
fun HomeSquareArticleCard(
    text: String,
    icon: String,
    onClick: () -> Unit
) {
    Column(
        Modifier
            .size(105.dp)
            .shadow(
                3.dp,
                RoundedCornerShape(16.dp)
            )
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding comes before size, so the icon stays 60 dp and a 6 dp gap is added below it,
        // separating it from the label.
        ImageView(
            Modifier
                .padding(bottom = 6.dp)
                .size(60.dp),
            url = icon,
            width = 60.dp
        )
        Text(text, color = color333333, fontSize = 12.sp, fontWeight = FontWeight.W400)
    }
}

@Preview
@Composable
fun HomeSquareArticleCardPreview() {
    QingbeisenTheme {
        // Renders seven tiles with an empty icon URL directly inside the theme, with no layout
        // container around them.
        for (i in 0..6) {
            HomeSquareArticleCard("材料", "") { }
        }
    }
}
