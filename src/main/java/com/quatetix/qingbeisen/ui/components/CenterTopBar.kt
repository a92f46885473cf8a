/*
 * Draws a minimal top bar: a full-width column painted with the container color holds a status-bar
 * spacer and then a 44dp bar body. In the body, an optional back button sits at the left, the
 * title is centered and caller actions sit at the right. The back button is drawn only when a
 * click callback is passed, and it is built with TopBarButtonBox, a 24dp circular clickable box
 * with 3dp inner padding. A preview renders the bar inside QingbeisenTheme with transparent colors
 * and no back button.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme

/**
 * 极简螢幕上方Top Bar
 * @param title 顶栏中央显示的标题
 * @param navigationIcon 顶栏左侧返回键的图标Resource, 默认显示返回键
 * @param colors 顶栏的配色
 * @param actions 顶栏右侧按钮
 * @param onClickBackListener 单击顶栏左侧按钮（返回键）的回调函数，为NULL时不显示返回键（返回键的位置会空出来）
 */
@Composable
fun CenterTopBar(title: String,
                 navigationIcon: Int = R.drawable.ic_topbar_back,
                 colors: TopAppBarColors,
                 actions: @Composable RowScope.() -> Unit = {},
                 onClickBackListener: (() -> Unit)? = null) {
    // The background is on the outer column, so the container color also fills the area under the
    // status bar.
    Column(
        Modifier
            .fillMaxWidth()
            .background(colors.containerColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // 处理手机顶部与挖孔屏（刘海屏）问题，优先考虑异形屏
        Box(modifier = Modifier.statusBarsPadding())
        // 顶栏主体
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 12.dp),
            contentAlignment = Alignment.CenterStart) {
            // With a null callback nothing is drawn here, and the left slot stays empty.
            onClickBackListener?.let{
                TopBarButtonBox(onClick = onClickBackListener) {
                    // The image fills the 18dp content area (24dp minus 2 x 3dp padding) and
                    // scales to fit. A null contentDescription gives it no accessibility label.
                    Image(
                        painter = painterResource(id = navigationIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterStart),
                        contentScale = ContentScale.Fit
                    )
                }
            }

            // The title is centered on the full bar width, whether or not the back button or
            // actions are present.
            Text(text = title, modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = colors.titleContentColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                ))

            // 其余操作按钮
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                // Actions are laid out left to right in RowScope, and the row is anchored to the
                // right end inside the 12dp horizontal padding.
                actions()
            }
        }
    }

}

/**
 * 极简顶栏按钮
 */
@Composable
fun TopBarButtonBox(onClick: () -> Unit, content: @Composable BoxScope.() -> Unit) {
    // Clip comes before clickable, so the click ripple stays circular. Padding comes after
    // clickable, so it shrinks only the content and not the 24dp touch area.
    Box(modifier = Modifier
        .size(24.dp)
        .clip(CircleShape)
        .clickable(onClick = onClick)
        .padding(3.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Passing the box's scope lets content use align and other BoxScope modifiers.
        content.invoke(this)
    }
}

@Preview
@Composable
fun CenterTopBarPreview() {
    QingbeisenTheme {
        // No onClickBackListener is passed, so the preview shows only the title.
        CenterTopBar(
            title = "还书",
            colors = CenterTopBarDefaults.qingbeisenTopAppBarColorsTransparent)
    }
}
