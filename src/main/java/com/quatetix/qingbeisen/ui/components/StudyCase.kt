/*
 * Renders a home-page section of news entities as a header followed by tappable cards, each
 * showing a thumbnail, title and creation time. The header opens a news list and each card opens
 * that entity's detail page. Both routes go through a nav controller read from a composition
 * local, and a preview shows one card with an overlong title.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.entity.NewsEntity
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color666666
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme

@Composable
fun StudyCase(value: List<NewsEntity>, modifier: Modifier = Modifier) {
    // Read once per composition and captured by both the header and the item click lambdas.
    val navController = NavCompositionLocal.LocalNavController.current
    Column(
        modifier, Arrangement.Top, Alignment.Start
    ) {
        HomeSubTitle("研学案例", Modifier.padding(horizontal = 15.dp)) {
            // The list route gets a category code and the same title string the header shows.
            RoutePath.simpleNavigate(navController, RoutePath.NEWS_LIST("0401","研学案例"))
        }
        Column(Modifier, Arrangement.spacedBy(10.dp)) {
            // Cards appear in list order; an empty list leaves only the header.
            value.forEach {
                StudyCaseItem(it) {
                    // `it` here is the forEach entity, because the click lambda takes no
                    // parameter, so each card navigates by its own id.
                    RoutePath.simpleNavigate(navController, RoutePath.NEWS_DETAIL(it.id))
                }
            }
        }
    }
}

@Composable
fun StudyCaseItem(value: NewsEntity, onCLick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(80.dp)
            .padding(horizontal = 15.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .clickable {
                onCLick()
            },
        Arrangement.Start, Alignment.CenterVertically
    ) {
        ImageView(
            Modifier
                .padding(10.dp)
                .size(60.dp)
                .clip(RoundedCornerShape(8.dp)),
            value.thumbnail ?: "",
            size = 60.dp,
        )
        Column(Modifier, Arrangement.spacedBy(10.dp)) {
            Text(
                text = value.title ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(color = color333333, fontSize = 16.sp)
            )
            Text(
                text = value.createTime ?: "",
                style = TextStyle(color = color666666, fontSize = 12.sp)
            )
        }
    }
}

@Preview
@Composable
fun StudyCasePreview() {
    QingbeisenTheme {
        StudyCase(value = arrayListOf(previewNews(title = "字数字数字数字数字数字数字数字数字数字数字数字数字数字数字数字数字数字数字数字数字数字数字数字数字数"))
        )
    }
}
