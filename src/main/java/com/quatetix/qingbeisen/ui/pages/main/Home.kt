/*
 * Builds the home screen: a top bar above a paged list whose first items are optional sections
 * taken from HomeViewModel state and whose tail is the paged article list. On first entry the
 * model loads its data, and its city list is copied into the shared global view model. The global
 * view model's selected city drives model.cityId. Whenever they differ, the model's value is
 * overwritten and the LazyPagingItems are refreshed, so the article list follows the city chosen
 * anywhere in the app.
 */
package com.quatetix.qingbeisen.ui.pages.main

import android.util.Log

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems

import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.ui.components.ExpertThinkTank
import com.quatetix.qingbeisen.ui.components.HomeBanner
import com.quatetix.qingbeisen.ui.components.HomeFakeSiteData
import com.quatetix.qingbeisen.ui.components.HomeListTab
import com.quatetix.qingbeisen.ui.components.HomeNews
import com.quatetix.qingbeisen.ui.components.HomeSquareArticleCard
import com.quatetix.qingbeisen.ui.components.HomeTopBar
import com.quatetix.qingbeisen.ui.components.ListView
import com.quatetix.qingbeisen.ui.components.LoadingComponent
import com.quatetix.qingbeisen.ui.components.StudyCase
import com.quatetix.qingbeisen.ui.components.StudyRoute
import com.quatetix.qingbeisen.ui.components.ToastComponent
import com.quatetix.qingbeisen.ui.components.TopCorner
import com.quatetix.qingbeisen.ui.components.homeList
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.viewmodel.HomeViewModel
import com.quatetix.qingbeisen.viewmodel.LocalViewModel

import kotlinx.coroutines.launch

/**
 * stickyHeader needs ExperimentalFoundationApi and FlowRow needs ExperimentalLayoutApi, so both
 * opt-ins are required for this function to compile.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
fun HomePage(modifier: Modifier = Modifier, model: HomeViewModel = viewModel()) {
    // global is the view model shared through a composition local; it holds the city list and the
    // current city that every screen reads.
    val global = LocalViewModel.current
    val controller = NavCompositionLocal.LocalNavController.current
    // pagingData wraps pagingDataFlow as LazyPagingItems; calling refresh() on it is how city and
    // tab changes reload the article list.
    val pagingData = model.pagingDataFlow.collectAsLazyPagingItems()
    // This scope is cancelled when HomePage leaves composition, so a refresh launched from it
    // stops with the page.
    val coroutineScope = rememberCoroutineScope()

    // Both overlays observe the model, so toasts and the loading indicator follow its state
    // without extra wiring here.
    ToastComponent(model)
    LoadingComponent(model)
    // With Unit as the key this effect runs on each entry into composition. The isFirst check
    // keeps a re-entry from reloading once that flag has been cleared.
    LaunchedEffect(Unit) {
        if (model.isFirst) model.load()
    }

    // 设置本地城市列表
    LaunchedEffect(model.cityList.value) {
        // The effect is keyed on the list value, so it also runs once on first composition with
        // whatever list the model holds at that moment, even an empty one.
        global.setCityList(model.cityList.value)
    }

    // The top bar's onChangeCity writes the global city's dictCode into model.cityId before
    // refreshing. When the city effect below next runs with that same city, the two values already
    // match, so it does not refresh a second time.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 顶部导航栏
        HomeTopBar(onChangeCity = {
            model.cityId.value = global.getCity().value?.dictCode
            pagingData.refresh()
        }) {
        }
        // The list's scroll state comes from model.lazyListState, so the scroll position lives in
        // the view model rather than in this composition. The 50dp bottom padding together with
        // navigationBarsPadding keeps the last rows from sitting under the bottom bar and the
        // system navigation bar.
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .padding(bottom = 50.dp) // 底部对齐
                .navigationBarsPadding(), // 全面屏适配
            contentAlignment = Alignment.TopStart
        ) {
            // 城市变化时刷新列表
            LaunchedEffect(global.getCity().value) {
                // This effect runs each time the page enters composition, for example on return
                // from another screen, and whenever the global city changes, as when the first
                // city list sets the default city. If the global city no longer matches the
                // model's cityId, the list is reloaded. If both are null they compare equal, so
                // nothing is reloaded.
                if (model.cityId.value != global.getCity().value?.dictCode) {
                    Log.d("首页", "地区变了")
                    model.cityId.value = global.getCity().value?.dictCode
                    // cityId is written before the refresh is launched, so anything that reads it
                    // during the reload gets the new code.
                    coroutineScope.launch { pagingData.refresh() }
                } else {
                    Log.d("首页", "地区没变")
                }
            }
            // 顶部圆角
            TopCorner()
            // 列表
            ListView(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                lazyListState = model.lazyListState.value,
                lazyPagingItems = pagingData,
                onRefreshListener = { model.load() },
                content = {
                    // 顶部占位
                    item {  }
                    // 头部轮播
                    if (model.adList.value.isNotEmpty()) {
                        // Each header section is emitted only when its list is non-empty, and
                        // under a fixed key. The keys must stay unique within this list, and they
                        // let the lazy list keep its position when sections appear after loading.
                        item (key = "banner"){
                            // 头部轮播
                            HomeBanner(
                                items = model.adList.value,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 25.dp)
                            ) { }
                        }
                    }
                    // 特色专栏
                    if (model.featureList.value.isNotEmpty()) {
                        item (key = "feature") {
                            // FlowRow wraps the feature cards onto new rows as width runs out,
                            // with 15dp between cards and 12dp between rows.
                            FlowRow(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 14.5.dp)
                                    .padding(bottom = 25.dp),
                                horizontalArrangement = Arrangement.spacedBy(15.dp),
                                verticalArrangement = Arrangement.spacedBy(12.dp),
                            ) {
                                // Each card opens the BROWSER route with the feature's title and
                                // content. A null title or content is passed as an empty string,
                                // so navigation still happens.
                                model.featureList.value.forEach { feature ->
                                    HomeSquareArticleCard(
                                        text = feature.title ?: "",
                                        icon = feature.thumbnail ?: ""
                                    ) {
                                        RoutePath.simpleNavigate(
                                            controller,
                                            RoutePath.BROWSER(feature.title ?: "", feature.content ?: "")
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // 重点新闻
                    if (model.newsList.value.isNotEmpty()){
                        item (key = "news") {
                            HomeNews(Modifier.padding(bottom = 25.dp), model.newsList.value)
                        }
                    }
                    // 数据统计
                    if (model.statList.value.isNotEmpty()) {
                        // Like the sections around it, the statistics block adds a 25dp bottom
                        // padding to separate it from the next section.
                        item (key = "stat") {
                            HomeFakeSiteData(
                                value = model.statList.value,
                                modifier = Modifier.padding(bottom = 25.dp)
                            )
                        }
                    }
                    // 研学路线
                    if (model.routeList.value.isNotEmpty()) {
                        item (key = "route") {
                            StudyRoute(value = model.routeList.value, modifier = Modifier.padding(bottom = 25.dp))
                        }
                    }
                    // 优秀案例
                    if (model.caseList.value.isNotEmpty()) {
                        item (key = "caseList") {
                            StudyCase(value = model.caseList.value, modifier = Modifier.padding(bottom = 25.dp))
                        }
                    }
                    // 专家智囊团
                    if (model.professorList.value.isNotEmpty()) {
                        item (key = "professor") {
                            ExpertThinkTank(
                                value = model.professorList.value,
                                modifier = Modifier.padding(bottom = 25.dp)
                            )
                        }
                    }
                    // 文章列表
                    stickyHeader(key = "top_tabs") {
                        // The tab row is pinned at the top once scrolled past. A tab change
                        // refreshes pagingData, and homeList then appends the paged article rows,
                        // which navigate through the same controller.
                        HomeListTab(model) { pagingData.refresh() }
                    }
                    homeList(pagingData, controller)
                }
            )
        }
    }
}
// 首页
@Preview(heightDp = 600, showBackground = true)
@Composable
fun HomePreview() {
    QingbeisenTheme {

    }
}
