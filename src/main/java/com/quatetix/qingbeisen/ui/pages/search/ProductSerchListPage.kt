/*
 * Shows the search results for one query as a two-column paged product grid, with a sort bar above
 * it. ProductSearchListPage builds a view model from the query, collects its paging flow and puts
 * MallSort and ListVerticalGrid inside CustomScaffold. Each sort tap sets a field on the shared
 * view model first and then calls back, and the callback refreshes the paged items so the next
 * load uses the new sort. The search bar's callback sends its value back to the previous screen
 * and closes this one.
 */
package com.quatetix.qingbeisen.ui.pages.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems

import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.ListVerticalGrid
import com.quatetix.qingbeisen.ui.pages.main.MallItem
import com.quatetix.qingbeisen.ui.pages.main.SortItem
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.viewmodel.ProductSearchListViewModel

import java.util.UUID

/**
 * 描述：产品搜索列表
 */
@Composable
fun ProductSearchListPage(
    query: String,
    model: ProductSearchListViewModel = viewModel(factory = ProductSearchListViewModel.Companion.ViewModelFactory(query))
) {
    val navController = NavCompositionLocal.LocalNavController.current
    // The grid and the sort callback share this one LazyPagingItems, so refresh() here reloads
    // exactly what the grid shows.
    val lazyPagingItems = model.pagingDataFlow.collectAsLazyPagingItems()
    CustomScaffold(
        topBar = { SearchBar2(query) {
            // Stores the value under "delete" in the previous entry's saved state so that screen
            // can read it after the pop; with no previous entry the safe calls store nothing, but
            // the pop still runs.
            navController.previousBackStackEntry?.savedStateHandle?.set("delete", it)
            navController.popBackStack()
        } }, viewModel = model, content = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // MallSort calls this only after it has changed the view model's sort state, so
                // the refresh requests pages with the new order.
                MallSort(model) {
                    lazyPagingItems.refresh()
                }
                Spacer(Modifier.height(9.dp))
                // Scaffold padding is applied to the grid only, and the sort row sits outside it.
                // The scroll position comes from the view model, so it persists as long as the
                // model does.
                ListVerticalGrid(
                    modifier = Modifier
                        .padding(it)
                        .navigationBarsPadding(),
                    lazyPagingItems = lazyPagingItems,
                    contentPadding = PaddingValues(horizontal = 15.dp),
                    columns = GridCells.Fixed(2),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    lazyListState = model.lazyListState.value,
                    content = { ls ->
                        items(ls.itemCount, key = { index ->
                            ls[index]?.id ?: UUID.randomUUID().toString()
                        }) {
                            // A slot that is not loaded yet is null and draws nothing; its key
                            // then falls back to a random UUID so the grid still has a key for it.
                            ls[it]?.apply {
                                MallItem(Modifier, this)
                            }
                        }
                    }
                )
            }
        })
}

/**
 * A row of four sort options, price and points with a direction arrow, and a trailing spacer;
 * every tap writes to the view model and then calls onChange.
 */
@Composable
fun MallSort(
    viewModel: ProductSearchListViewModel,
    onChange: () -> Unit
) {
    val navController = NavCompositionLocal.LocalNavController.current
    // The high zIndex draws the sort row above siblings that overlap it.
    Box(modifier = Modifier.zIndex(100f)) {
        Row(
            Modifier
                .fillMaxWidth()
                .height(50.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 顶部左侧2个排序项
            Box(Modifier.fillMaxHeight()) {
                Text(
                    text = "推荐",
                    modifier = Modifier.align(Alignment.Center).clickable {
                        // The "recommend" option counts as selected whenever recommend.value is
                        // non-null, not by its boolean value, so bold text and the underline
                        // follow that null check.
                        viewModel.setRecommend(true)
                        onChange()
                    },
                    style = TextStyle(
                        color = color333333,
                        fontSize = 18.sp,
                        fontWeight = if (viewModel.recommend.value != null) FontWeight.Bold else FontWeight.Normal
                    )
                )
                // A 16×2 dp black bar at the bottom centre marks the option as active.
                if (viewModel.recommend.value != null) {
                    Box(
                        modifier = Modifier
                            .width(16.dp)
                            .height(2.dp)
                            .clip(RoundedCornerShape(1.dp))
                            .background(Color.Black)
                            .align(Alignment.BottomCenter)
                    )
                }
            }
            Box(Modifier.fillMaxHeight()) {
                Text(
                    text = "销量",
                    modifier = Modifier.align(Alignment.Center).clickable {
                        // Same pattern as "recommend": set first, then trigger the reload.
                        viewModel.setSaleNum(true)
                        onChange()
                    },
                    style = TextStyle(
                        color = color333333,
                        fontSize = 18.sp,
                        fontWeight = if (viewModel.saleNum.value != null) FontWeight.Bold else FontWeight.Normal
                    )
                )
                if (viewModel.saleNum.value != null) {
                    Box(
                        modifier = Modifier
                            .width(16.dp)
                            .height(2.dp)
                            .clip(RoundedCornerShape(1.dp))
                            .background(Color.Black)
                            .align(Alignment.BottomCenter)
                    )
                }
            }
            // sortPrice is true only for the exact string "desc"; null or any other value counts
            // as not reversed.
            val sortPrice = viewModel.salePrice.value == "desc"
            val sortScore = viewModel.score.value == "desc"
            SortItem(
                modifier = Modifier.clickable {
                    // Passes the opposite of the current state, so "desc" leads to
                    // setSalePrice(false), and null or "asc" leads to setSalePrice(true).
                    viewModel.setSalePrice(!sortPrice)
                    onChange()
                },
                text = "价格",
                isReverse = sortPrice,
            )
            SortItem(
                modifier = Modifier.clickable {
                    // Same toggle as price, driven by whether score currently equals "desc".
                    viewModel.setScore(!sortScore)
                    onChange()
                },
                text = "积分",
                isReverse = sortScore
            )
            // 15 dp of padding on each side around a 20 dp box takes up 50 dp, as a fixed slot at
            // the end of the row.
            Spacer(
                Modifier
                    .padding(15.dp)
                    .size(20.dp)
            )
        }
    }
}

/**
 * The preview wraps only an empty theme block, so it renders none of this page.
 */
@Preview("小程序分类")
@Composable
fun ProductSearchListPagePreView() {
    QingbeisenTheme {
    }
}
