/*
 * Builds the study list tab: a top bar with search and category buttons sits above a paged list of
 * study cards. StudyPage collects the view model's paging flow into LazyPagingItems. On entering
 * composition, it reads the category ids found in the current back stack entry's saved state and
 * refreshes the list if the view model reports a change. It also refreshes when the global city
 * differs from the view model's cityId, and the top bar's city callback does the same
 * copy-then-refresh. Tapping a card navigates to the detail route built from the item id.
 */
package com.quatetix.qingbeisen.ui.pages.main

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.entity.StudyListEntity
import com.quatetix.qingbeisen.ui.components.HomeTopBar
import com.quatetix.qingbeisen.ui.components.ImageView
import com.quatetix.qingbeisen.ui.components.ListView
import com.quatetix.qingbeisen.ui.components.LoadingComponent
import com.quatetix.qingbeisen.ui.components.TagItem
import com.quatetix.qingbeisen.ui.components.ToastComponent
import com.quatetix.qingbeisen.ui.components.TopCorner
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color666666
import com.quatetix.qingbeisen.viewmodel.LocalViewModel
import com.quatetix.qingbeisen.viewmodel.StudyListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun StudyPage(
    modifier: Modifier = Modifier,
    viewModel: StudyListViewModel = viewModel(),
) {
    val controller = NavCompositionLocal.LocalNavController.current
    // This can be null when there is no current entry; then all three ids below read as null.
    val stateHandle = controller.currentBackStackEntry?.savedStateHandle
    val allLazyPagingItems = viewModel.pagingDataFlow.collectAsLazyPagingItems()
    val scope = rememberCoroutineScope()
    val globalModel = LocalViewModel.current

    //监听筛选分类返回的数据刷新列表
    LaunchedEffect(Unit) {
        Log.d("研学", "进入LaunchedEffect")
        // The LaunchedEffect is keyed on Unit, so these reads run once each time StudyPage enters
        // composition, not on every recomposition.
        val parentId = stateHandle?.get<String>("subjectParentTypeId")
        val towId = stateHandle?.get<String>("subjectTowTypeId")
        val threeId = stateHandle?.get<String>("subjectThreeTypeId")
        //校验筛选分类的数据是否有更改，有则刷新页面
        if (viewModel.updateCategory(parentId, towId, threeId)) {
            Log.d("研学", "分类变了刷新")
            // The list is refreshed only when updateCategory returns true; how the ids are
            // compared is decided inside the view model.
            refreshStudyPage(scope, allLazyPagingItems)
        }
        // Either side may be null, and two nulls count as equal, so a missing city causes no
        // refresh. The new code is stored before refreshing, so the next comparison sees no
        // change.
        if (viewModel.cityId.value != globalModel.getCity().value?.dictCode) {
            Log.d("研学", "城市变了刷新")
            viewModel.cityId.value = globalModel.getCity().value?.dictCode
            refreshStudyPage(scope, allLazyPagingItems)
        }
    }
    ToastComponent(viewModel)
    LoadingComponent(viewModel)
    Column(modifier) {
        // SearchBar hands this lambda to HomeTopBar as onChangeCity, so a city change goes through
        // the same copy-then-refresh path as above.
        SearchBar(viewModel) {
            viewModel.cityId.value = globalModel.getCity().value?.dictCode
            refreshStudyPage(scope, allLazyPagingItems)
        }
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .padding(bottom = 50.dp)
                .navigationBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            TopCorner()
            ListView(
                lazyPagingItems = allLazyPagingItems,
                verticalArrangement = Arrangement.spacedBy(15.dp),
                contentPadding = PaddingValues(15.dp),
                viewModel = viewModel,
                lazyListState = viewModel.lazyListState.value
            ) { lazyPagingItems ->
                items(lazyPagingItems.itemCount) { index ->
                    val item = lazyPagingItems[index]
                    // Paging can return null for an index whose page has not loaded yet; such
                    // slots emit nothing instead of a card.
                    item?.let {
                        StudyListItem(item = item) {
                            RoutePath.simpleNavigate(controller, RoutePath.STUDY_DETAIL(item.id))
                        }
                    }
                }
            }
        }
    }
}

/**
 * This wraps the refresh call in a coroutine on the caller's scope. Callers in this file ignore
 * the returned Job.
 */
private fun refreshStudyPage(
    scope: CoroutineScope,
    allLazyPagingItems: LazyPagingItems<StudyListEntity>
): Job = scope.launch {
    allLazyPagingItems.refresh()
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun StudyListItem(
    modifier: Modifier = Modifier,
    item: StudyListEntity,
    onClick: () -> Unit
) {
    // The image field is a comma-separated list, of which only the first entry is shown. For
    // example, "a.jpg,b.jpg" shows a.jpg. A null field gives an empty list and an empty url.
    val imageList = item.image?.split(",") ?: listOf()
    // The clip comes before the background and the clickable, so the white fill and the click
    // ripple both follow the 16dp rounded corners.
    Column(
        modifier = modifier
            .width(345.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .clickable {
                onClick()
            }
    ) {
        // The image is fixed at 230dp high across the full card width, whatever the source's
        // aspect ratio.
        ImageView(
            modifier = Modifier
                .fillMaxWidth()
                .height(230.dp), url = if (imageList.isNotEmpty()) imageList.first() else "",
            height = 230.dp
        )
        Column(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // A null name renders as empty text rather than hiding the line.
            Text(
                text = item.subjectName ?: "",
                style = TextStyle(
                    color = color333333,
                    fontSize = 16.sp,
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = false
                    )
                )
            )
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_school),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = item.schoolName ?: "",
                    style = TextStyle(
                        color = color666666,
                        fontSize = 12.sp,
                        platformStyle = PlatformTextStyle(
                            includeFontPadding = false
                        )
                    )
                )
                // This weighted spacer takes all leftover width, pushing the view icon and count
                // to the right edge while the school stays on the left.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.drawable.ic_views),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp)
                )
                Spacer(modifier = Modifier.width(5.dp))
                // A null view count is shown as "0".
                Text(
                    text = (item.seeNum ?: 0).toString(),
                    style = TextStyle(
                        color = color666666,
                        fontSize = 12.sp,
                        platformStyle = PlatformTextStyle(
                            includeFontPadding = false
                        )
                    )
                )
            }
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // The labels are comma-separated, with each piece becoming one tag, so "a,b" gives
                // two tags. The isNotEmpty check matters because splitting an empty string would
                // yield a single empty tag.
                item.labelValue?.let {
                    if (it.isNotEmpty()) {
                        it.split(",").forEach { label ->
                            TagItem(label, false)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun SearchBar(
    viewModel: StudyListViewModel,
    onSearch: () -> Unit
) {
    val controller = NavCompositionLocal.LocalNavController.current
    val scope = rememberCoroutineScope()
    HomeTopBar(onChangeCity = onSearch) {
        Image(
            modifier = Modifier
                .size(30.dp)
                .clickable {
                    // This opens the search screen through a literal route string instead of a
                    // RoutePath builder.
                    RoutePath.simpleNavigate(controller, "study/search")
                },
            painter = painterResource(id = R.drawable.ic_search_solid),
            contentDescription = null
        )
        Image(
            modifier = Modifier
                .size(30.dp)
                .clickable {
                    // The view model's current parent, second and third category ids are put into
                    // the category route.
                    RoutePath.simpleNavigate(
                        controller, RoutePath.CATEGORY(
                            viewModel.subjectParentTypeId.value,
                            viewModel.subjectTowTypeId.value,
                            viewModel.subjectThreeTypeId.value
                        )
                    )
                },
            painter = painterResource(id = R.drawable.ic_category_solid),
            contentDescription = null
        )
    }
}

@Composable
fun StudyPreview() {
    // Composes StudyPage with its default view model inside NavPreview for the preview.
    NavPreview {
        StudyPage()
    }
}
