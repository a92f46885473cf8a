/*
 * Draws a full-screen login layout with a cropped background image, a card image centered at 365
 * by 500 dp, a round back button in the top-left corner, and the caller's content. The content is
 * placed in a column with the same centered 365 by 500 dp bounds as the card, so it appears inside
 * the card. The back button pops the navigation back stack of the NavController taken from the
 * composition local.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R

/**
 * The modifier applies only to the outer Box. The content gets a ColumnScope receiver, so callers
 * can use column modifiers such as weight.
 */
@Composable
fun LoginBox(
    modifier: Modifier = Modifier,
    content:  @Composable ColumnScope.() -> Unit
) {
    // Read during composition from the value provided above this composable; only the back button
    // uses it.
    val nav: NavController = NavCompositionLocal.LocalNavController.current
    // Box draws children in declaration order, so each later child sits above earlier ones.
    // TopStart places the back button in the top-left corner, while the card and the column
    // override this with align(Center).
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // 背景
        Image(
            painter = painterResource(id = R.drawable.login_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Keep this size equal to the Column's size below, or the content will no longer line up
        // with the card.
        Image(
            painter = painterResource(id = R.drawable.login_card),
            contentDescription = null,
            modifier = Modifier
                .width(365.dp)
                .height(500.dp)
                .align(Alignment.Center),
            contentScale = ContentScale.FillWidth
        )
        // 返回
        Image(
            painter = painterResource(id = R.drawable.ic_back_black_circle),
            contentDescription = "back",
            modifier = Modifier
                .statusBarsPadding()
                .padding(15.dp)
                .size(30.dp)
                .clip(RoundedCornerShape(15.dp))
                .clickable {
                    // Returns false when nothing was popped; the result is ignored here.
                    nav.popBackStack()
                }
        )
        // 内容
        Column(
            modifier = Modifier
                .width(365.dp)
                .height(500.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content,
        )
    }
}
