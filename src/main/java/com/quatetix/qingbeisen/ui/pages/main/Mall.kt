/*
 * Builds the shop screen: a status-bar-aware search header, a sort bar, and a two-column grid of
 * paged products. MallPage collects MallViewModel's pagingDataFlow into lazy paging items and
 * shares that one object between two paths. The first is a one-time effect that applies category
 * ids found in the back stack's saved state. The second is the sort bar's change callback. Each
 * sort tap first calls a view model setter and then refreshes the paging items, so the setter must
 * run before the refresh. MallItem draws one product card and opens its detail route when tapped.
 */
package com.quatetix.qingbeisen.ui.pages.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.entity.ProductListEntity
import com.quatetix.qingbeisen.ui.components.ImageView
import com.quatetix.qingbeisen.ui.components.ListVerticalGrid
import com.quatetix.qingbeisen.ui.theme.color333333 as Color333333
import com.quatetix.qingbeisen.ui.theme.color999999 as Color999999
import com.quatetix.qingbeisen.ui.theme.colorF5 as ColorF5
import com.quatetix.qingbeisen.utils.MoneyUtils
import com.quatetix.qingbeisen.viewmodel.MallViewModel
import kotlinx.coroutines.launch

/**
 * Hosts the whole page. The products object is created here and refreshed by both the launch
 * effect and the sort bar, so every reload goes through the same paging source.
 */
@Composable
fun MallPage(modifier: Modifier = Modifier, viewModel: MallViewModel = viewModel()) {
    val navController = NavCompositionLocal.LocalNavController.current
    // Reads the saved state of the entry currently on top of the back stack. When there is no
    // entry, the handle is null and both category ids below become null.
    val handle = navController.currentBackStackEntry?.savedStateHandle
    val scope = rememberCoroutineScope()
    val products = viewModel.pagingDataFlow.collectAsLazyPagingItems()
    // Keyed on Unit, so it runs once each time MallPage enters composition, not on every
    // recomposition. It reads the two ids stored under these keys on the current entry, including
    // either one being absent (null).
    LaunchedEffect(Unit) {
        val parentId: String? = handle?.get("productSubjectParentTypeId")
        val id: String? = handle?.get("productSubjectTowTypeId")
        // Refreshes only when updateCategory reports true. When it returns false, the already
        // loaded pages stay as they are and nothing is requested again.
        if (viewModel.updateCategory(parentId, id)) scope.launch {
            products.refresh()
        }
    }
    // The 50dp bottom padding keeps the grid's last row 50dp above the bottom edge of the column.
    Column(
        modifier = modifier
            .background(ColorF5)
            .padding(bottom = 50.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MallHead()
        // The sort bar only changes view model state, and this callback then reloads the pages.
        // Without the refresh, the grid would keep showing results from the previous sort.
        MallSort(viewModel) {
            products.refresh()
        }
        Spacer(modifier = Modifier.height(9.dp))
        // Uses two fixed columns with 15dp gaps between them. The scroll state comes from the view
        // model rather than being remembered here, so the same state object is reused whenever
        // this page composes again.
        ListVerticalGrid(
            contentPadding = PaddingValues(
                horizontal = 15.dp,
                vertical = 0.dp
            ),
            columns = GridCells.Fixed(2),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            lazyPagingItems = products,
            lazyListState = viewModel.lazyListState.value,
        ) { pagingItems -> items(pagingItems.itemCount) { index -> val item = pagingItems[index] ?: return@items
            // Indices whose item has not loaded yet return null and are skipped by return@items,
            // so those slots show no card.
            MallItem(
                modifier = Modifier.padding(horizontal = 5.dp),
                product = item,
            )
        } }
    }
}

/**
 * 排序
 */
@Composable
fun MallSort(viewModel: MallViewModel, onChange: () -> Unit) {
    // The outer white box has zIndex 100, so it draws above its siblings. The inner light box
    // rounds only its top corners, which lets the white show through at those two corners.
    val navController = NavCompositionLocal.LocalNavController.current
    Box(
        modifier = Modifier
            .zIndex(100f)
            .background(Color.White)
    ) {
        Box(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        topStart = 18.dp,
                        topEnd = 18.dp
                    )
                )
                .background(ColorF5)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // "推荐" looks selected (bold, with a 16x2dp underline) whenever recommend is
                // non-null. A tap always passes true; how the other sort fields change is up to
                // setRecommend.
                Box(modifier = Modifier.fillMaxHeight()) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .clickable {
                                viewModel.setRecommend(true)
                                onChange()
                            },
                        text = "推荐",
                        style = TextStyle(
                            fontSize = 18.sp,
                            color = Color333333,
                            fontWeight = if (viewModel.recommend.value != null) FontWeight.Bold else FontWeight.Normal
                        )
                    )
                    // The underline appears under exactly the same condition as the bold weight,
                    // so the two always change together.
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
                // Works the same way as the recommend tab, but uses saleNum and setSaleNum(true).
                Box(modifier = Modifier.fillMaxHeight()) {
                    Text(
                        text = "销量",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .clickable {
                                viewModel.setSaleNum(true)
                                onChange()
                            },
                        style = TextStyle(
                            fontSize = 18.sp,
                            color = Color333333,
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
                // Price and points are three-way toggles keyed on the string "desc". Each tap
                // passes the opposite of the current state. For example, if salePrice is "desc",
                // isSalePrice is true, so the tap calls setSalePrice(false); any other value,
                // including null, leads to setSalePrice(true).
                val isSalePrice = viewModel.salePrice.value == "desc"
                val isScore = viewModel.score.value == "desc"
                SortItem(
                    modifier = Modifier
                        .clickable {
                            viewModel.setSalePrice(!isSalePrice)
                            onChange()
                        },
                    text = "价格",
                    isReverse = isSalePrice,
                )
                SortItem(
                    modifier = Modifier
                        .clickable {
                            viewModel.setScore(!isScore)
                            onChange()
                        },
                    text = "积分",
                    isReverse = isScore,
                )
                // Opens the category route with the view model's current parent and second-level
                // ids. Those ids are passed to PRODUCT_CATEGORY exactly as they are, even when
                // null.
                Image(
                    painter = painterResource(R.drawable.ic_category_black),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(15.dp)
                        .size(20.dp)
                        .clickable {
                            RoutePath.simpleNavigate(
                                navController,
                                RoutePath.PRODUCT_CATEGORY(
                                    viewModel.subjectParentTypeId.value,
                                    viewModel.subjectTowTypeId.value
                                )
                            )
                        }
                )
            }
        }
    }
}

/**
 * 列表项
 */
@Composable
fun MallItem(
    modifier: Modifier = Modifier,
    product: ProductListEntity,
    isHome: Boolean = false
) {
    // Draws a fixed 165dp-wide card. The isHome flag chooses the navigation path:
    // RoutePath.simpleNavigate when true, or a plain navController.navigate to the same detail
    // route when false.
    val navController = NavCompositionLocal.LocalNavController.current
    Column(
        modifier = modifier
            .width(165.dp)
            .clip(RoundedCornerShape(8.dp))
            .padding(bottom = 15.dp)
            .clickable {
                if (isHome) {
                    RoutePath.simpleNavigate(navController, RoutePath.PRODUCT_DETAIL(product.id))
                } else {
                    navController.navigate(RoutePath.PRODUCT_DETAIL(product.id))
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .size(165.dp)
        ) {
            // A null coverImage becomes an empty URL. The light gray background fills the 165dp
            // square whenever no image is drawn over it.
            ImageView(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(
                        RoundedCornerShape(8.dp)
                    )
                    .background(Color(0xFFEBEBEB)),
                url = product.coverImage ?: "",
                contentScale = ContentScale.Crop,
                width = 165.dp
            )
            // The cart icon has no click handler of its own, so a tap on it counts as a tap on the
            // card and opens the detail page.
            Image(
                modifier = Modifier
                    .padding(10.dp)
                    .size(22.dp)
                    .align(Alignment.BottomEnd),
                painter = painterResource(R.drawable.ic_item_cart),
                contentDescription = null
            )
        }
        // A missing name shows as blank, and long names are cut to one line with an ellipsis.
        Text(
            modifier = Modifier.padding(top = 12.dp),
            text = product.productName ?: "",
            style = TextStyle(fontSize = 14.sp, color = Color333333),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(
            modifier = Modifier.padding(top = 9.dp),
            text = buildString {
                // Null prices and points count as 0, and each part is shown only when it is
                // positive. For example, salePrice 12.5 with score 100 gives "¥ " plus
                // formatMoney(12.5), then " + ", then formatMoney(100) followed by "积分". Points
                // alone omit the "¥" and the " + ". If both are zero, the text is empty.
                val salePrice = product.salePrice ?: 0.0
                val score = product.score ?: 0.0
                if (salePrice > 0.0) {
                    append("¥ ")
                    // This branch runs only when salePrice is above 0, so product.salePrice is
                    // non-null here and the let call always yields formatted money.
                    append(product.salePrice?.let { MoneyUtils.formatMoney(it) }.toString())
                    if (score > 0.0) {
                        append(" + ")
                    }
                }
                if (score > 0.0) {
                    append(MoneyUtils.formatMoney(score))
                    append("积分")
                }
            },
            style = TextStyle(fontSize = 14.sp, color = Color(0xFFE50000))
        )
    }
}

/**
 * Draws a label with a stacked pair of arrows. isReverse decides which arrow is black: when it is
 * false, the up arrow is black and the down arrow gray; when it is true, the colors swap.
 */
@Composable
fun SortItem(modifier: Modifier = Modifier, text: String, isReverse: Boolean = false) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = TextStyle(
                fontSize = 18.sp,
                color = Color333333,
                fontWeight = FontWeight.Normal
            ),
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Both arrows are 8dp wide with 2dp between them. Only their drawables change with
            // isReverse.
            Image(
                painter = painterResource(
                    if (isReverse) R.drawable.ic_sort_arrow_up_gray
                    else R.drawable.ic_sort_arrow_up_black
                ),
                contentDescription = null,
                modifier = Modifier.width(8.dp),
            )
            Image(
                painter = painterResource(
                    if (isReverse) R.drawable.ic_sort_arrow_down_black
                    else R.drawable.ic_sort_arrow_down_gray
                ),
                contentDescription = null,
                modifier = Modifier.width(8.dp),
            )
        }
    }
}

/**
 * 顶部搜索栏
 */
@Composable
fun MallHead() {
    // Makes the header's white background reach under the status bar while its content sits below
    // it.
    val navController = NavCompositionLocal.LocalNavController.current
    val density = LocalDensity.current
    // This is the status bar's top inset in pixels, measured with a Density built from the current
    // context.
    val top = WindowInsets.statusBars.getTop(Density(LocalContext.current)) //获取顶部状态栏高度
    // The pixel value is turned into dp with the composition's density. The row below then uses it
    // twice: its height is 50dp plus this value, and its top padding is this value, so a 50dp
    // content band always stays clear of the status bar.
    val topDp = with(density) { top.toDp() } //将顶部状态栏高度转为DP
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp + topDp)
            .background(Color.White)
            .padding(top = topDp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The search field is only a styled row: the placeholder text is static and there is no
        // input. A tap anywhere on the pill goes to the "product/search" route.
        Row(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .weight(1f)
                .height(30.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(ColorF5)
                .clickable {
                    RoutePath.simpleNavigate(navController, "product/search")
                }
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .weight(1f),
                text = "请输入搜索内容",
                style = TextStyle(fontSize = 12.sp, color = Color999999)
            )
            Image(
                painter = painterResource(R.drawable.ic_search_black),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}

@Preview
@Composable
fun MallPreview() {
    // MallPage and its children read NavCompositionLocal.LocalNavController, so the preview
    // renders them inside NavPreview.
    NavPreview {
        MallPage()
    }
}
