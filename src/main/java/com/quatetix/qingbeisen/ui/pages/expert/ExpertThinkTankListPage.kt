/*
 * Shows experts as a paged two-column grid of cards under a titled top bar whose back action
 * leaves the screen. The page collects the view model's paging flow into lazy paging items and
 * passes them to ListVerticalGrid, which asks for one cell per item count. Each loaded entry
 * becomes an ExpertThinkTankListItem card. The same view model is also handed to CustomScaffold.
 */
package com.quatetix.qingbeisen.ui.pages.expert

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems

import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.entity.ProfessorEntity
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.ImageView
import com.quatetix.qingbeisen.ui.components.ListVerticalGrid
import com.quatetix.qingbeisen.ui.theme.color333333 as Color333333
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.viewmodel.ExpertThinkTankListPageViewModel

/**
 * 专家智库列表界面
 *
 */
@Composable
fun ExpertThinkTankListPage(model: ExpertThinkTankListPageViewModel = viewModel()) {
    // Read once per composition from the composition local so the top bar's back callback below
    // can use it.
    val navController = NavCompositionLocal.LocalNavController.current
    CustomScaffold(topBar = {
        CenterTopBar(title = "专家智库", colors = CenterTopBarDefaults.whiteColors()) {
            // Pops the current destination, returning to whatever screen opened this list.
            navController.popBackStack()
        }
    }, viewModel = model) {
        // Turns the view model's paging flow into items that this composable observes, so the grid
        // recomposes as pages arrive.
        val lazyItems = model.pagingDataFlow.collectAsLazyPagingItems()
        ListVerticalGrid(
            modifier = Modifier.navigationBarsPadding(), lazyPagingItems = lazyItems,
            contentPadding = PaddingValues(15.dp),
            columns = GridCells.Fixed(2),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) { lazyPagingItems ->
            items(lazyPagingItems.itemCount) { index ->
                lazyPagingItems[index]?.let {
                    // Indexing the paging items can return null for a slot that is not loaded yet;
                    // such slots draw nothing. Reading an index also lets Paging load further
                    // pages as the user scrolls.
                    ExpertThinkTankListItem(it)
                }
            }
        }
    }
}

@Suppress("DuplicatedCode")
@Composable
fun ExpertThinkTankListItem(item: ProfessorEntity) {
    // The clip comes before the background, so the white fill takes the 8dp rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(horizontal = 15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null image becomes an empty URL, and the 145dp square keeps every card's picture the
        // same size.
        ImageView(
            modifier = Modifier.padding(top = 10.dp).size(145.dp).clip(RoundedCornerShape(8.dp)),
            url = item.image ?: ""
        )
        // Names are kept to one line and ellipsized so cards in a row stay level.
        Text(
            modifier = Modifier.padding(top = 15.dp),
            text = item.name ?: "",
            style = TextStyle(
                color = Color333333,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Vertical padding here also supplies the card's bottom spacing beneath the position text.
        Text(
            modifier = Modifier.padding(vertical = 15.dp),
            text = item.position ?: "",
            style = TextStyle(
                color = Color333333,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * 预览
 */
@Preview(showBackground = true)
@Composable
fun ExpertThinkTankListPagePreview() {
    // The preview wraps nothing in the theme, so it renders an empty background.
    QingbeisenTheme {
    }
}
