/*
 * Shows a paged list of news for one `id` under a top bar whose back action pops the navigation
 * stack. The view model, built by a factory that takes `id`, supplies `pagingDataFlow`. That flow
 * is collected into lazy paging items and handed to `ListView`, which spaces the rows 10dp apart
 * with 15dp of padding above and below. Tapping a row navigates to that item's detail route using
 * the shared nav controller.
 */
package com.quatetix.qingbeisen.ui.pages.news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.ListView
import com.quatetix.qingbeisen.ui.components.NewsItem
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.viewmodel.NewsListViewModel

/**
 * The default `model` comes from `viewModel`, so the factory with this `id` runs only when the
 * current owner holds no `NewsListViewModel` yet. An existing instance is returned as it is.
 */
@Composable
fun NewsListPage(
    modifier: Modifier = Modifier,
    title: String,
    id: String,
    model: NewsListViewModel = viewModel(factory = NewsListViewModel.Companion.ViewModelFactory(id))
) {
    // Read once per composition and captured by both the back listener and every row's click
    // handler, so all navigation here goes through the same controller.
    val navController = NavCompositionLocal.LocalNavController.current
    CustomScaffold(
        modifier = modifier,
        topBar = {
            CenterTopBar(
                title = title,
                colors = CenterTopBarDefaults.whiteColors(),
                onClickBackListener = { navController.popBackStack() }
            )
        },
        viewModel = model,
        content = { paddingValues ->
            ListView(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .navigationBarsPadding(),
                lazyPagingItems = model.pagingDataFlow.collectAsLazyPagingItems(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                contentPadding = PaddingValues(vertical = 15.dp),
                content = { pagingItems ->
                    items(
                        count = pagingItems.itemCount,
                        key = { pagingItems[it]?.id ?: "" }
                    ) { index ->
                        pagingItems[index]?.let {
                            // A row renders only once its item has loaded: a null slot renders
                            // nothing. The click builds `NEWS_DETAIL` from the same `id` that keys
                            // the row.
                            NewsItem(
                                item = it,
                                onClick = {
                                    RoutePath.simpleNavigate(
                                        navController = navController,
                                        path = RoutePath.NEWS_DETAIL(it.id)
                                    )
                                },
                            )
                        }
                    }
                }
            )
        },
    )
}

/**
 * Wraps only the theme with no content, so the preview draws an empty background rather than this
 * page.
 */
@Preview(showBackground = true)
@Composable
fun NewsListPreview() {
    QingbeisenTheme {
    }
}
