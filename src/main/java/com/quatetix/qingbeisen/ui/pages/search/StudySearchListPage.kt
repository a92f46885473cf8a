/*
 * Shows the study results for one search query as a paged list beneath a custom search bar.
 * StudySearchListPage gets a view model built from the query, collects its paging flow and hands
 * the items to ListView, whose rows open the study detail route. SearchBar2 draws a back arrow and
 * a pill holding the query. A tap on the pill or its delete icon reports false or true through
 * onClick. The page stores that value under "delete" in the previous back-stack entry's saved
 * state and then pops, so the earlier screen can read it.
 */
package com.quatetix.qingbeisen.ui.pages.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.entity.StudyListEntity
import com.quatetix.qingbeisen.ui.components.ListView
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.TopBarButtonBox
import com.quatetix.qingbeisen.ui.pages.main.StudyListItem
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color666666
import com.quatetix.qingbeisen.viewmodel.StudySearchListViewModel

/**
 * viewModel reuses any existing model for this owner, so the factory, and with it the query, is
 * used only when no model exists yet.
 */
@Composable
fun StudySearchListPage(
    query: String,
    model: StudySearchListViewModel = viewModel(factory = StudySearchListViewModel.Companion.ViewModelFactory(query))
) {
    val navHostController = NavCompositionLocal.LocalNavController.current
    // The same lazy items feed ListView and the row lambda, so indexing them inside items() drives
    // page loading.
    val lazyPagingItems = model.pagingDataFlow.collectAsLazyPagingItems()
    CustomScaffold(topBar = {
        SearchBar2(query) { deleteAll ->
            // Hand the tapped action back to the previous screen before leaving
            navHostController.previousBackStackEntry?.savedStateHandle?.set("delete", deleteAll)
            // Popping must come after the set call, because afterwards previousBackStackEntry
            // would name a different entry. If there is no previous entry, nothing is stored but
            // the pop still happens.
            navHostController.popBackStack()
        }
    }, viewModel = model) { origin ->
        ListView(
            modifier = Modifier
                .padding(origin)
                .navigationBarsPadding(),
            lazyPagingItems = lazyPagingItems,
            verticalArrangement = Arrangement.spacedBy(15.dp),
            contentPadding = PaddingValues(15.dp), viewModel = model,
            lazyListState = model.lazyListState.value
        ) { pagingItems ->
            items(pagingItems.itemCount) { index ->
                val item: StudyListEntity? = pagingItems[index]
                // Paging returns null for rows not yet loaded, and those rows render nothing until
                // their data arrives.
                item?.let {
                    // Only the tapped entity's id goes into the route, so the detail screen must
                    // load everything else itself.
                    StudyListItem(item = item, onClick = {
                        RoutePath.simpleNavigate(
                            navHostController,
                            RoutePath.STUDY_DETAIL(it.id)
                        )
                    })
                }
            }
        }
    }
}

/**
 * onClick receives true for the delete icon and false for any other tap on the query pill.
 */
@Composable
fun SearchBar2(query: String, onClick: (Boolean) -> Unit) {
    // The back arrow pops directly, without writing "delete", so the previous screen gets no
    // result on this path.
    val navController = NavCompositionLocal.LocalNavController.current
    Column(
        horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top
    ) {
        // Statusbarspadding on an empty Spacer gives it the status bar's height, which pushes the
        // bar's row below the system icons.
        Spacer(
            modifier = Modifier.statusBarsPadding()
        )
        Row(
            modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TopBarButtonBox(onClick = {
                    navController.popBackStack()
                }) {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = null,
                        tint = Color(0xFF123456),
                        modifier = Modifier.size(24.dp)
                    )
                }
                // Keyed on onClick, these wrappers are rebuilt only when a different onClick
                // instance arrives, so clickable sees the same lambda across recompositions.
                val onClickFalse = remember(key1 = onClick) {
                    {
                        onClick(false)
                    }
                }
                val onClickTrue = remember(key1 = onClick) {
                    {
                        onClick(true)
                    }
                }
                // Clip comes before background and clickable, so both the white fill and the touch
                // ripple follow the 14.dp rounded shape. weight(1f) lets the pill take the width
                // left after the back button.
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .weight(1f)
                        .height(28.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(Color.White)
                        .clickable(onClick = onClickFalse),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = query, modifier = Modifier.padding(start = 15.dp), style = TextStyle(color = color666666, fontSize = 14.sp))
                    // The icon's own clickable sits inside the pill's clickable and takes its taps
                    // first. That is how the delete icon yields true rather than false.
                    Image(
                        painter = painterResource(id = R.drawable.ic_search_delete),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 5.dp)
                            .size(18.dp)
                            .clickable(onClick = onClickTrue)
                    )
                    // The weighted Spacer pushes the search icon to the pill's right end, whatever
                    // the query's length.
                    Spacer(modifier = Modifier.weight(1f))
                    // This icon has no click handler, so taps on it fall through to the pill and
                    // report false.
                    Image(
                        painter = painterResource(id = R.drawable.ic_search),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = 15.dp)
                            .size(20.dp)
                            .clip(CircleShape)
                    )
                }
            }
        }
    }

}

/**
 * Only the theme is composed, with empty content.
 */
@Composable
fun StudySearchListPagePreView() {
    QingbeisenTheme {
    }
}
