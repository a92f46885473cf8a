/*
 * Wraps Paging 3 `LazyPagingItems` in three pull-to-refresh containers: a column, a staggered grid
 * and a uniform grid. Each one builds a pull-refresh state whose spinner follows whether the
 * refresh load state is `Loading`, and runs `CheckError` so refresh failures become toasts on the
 * given view model. Each then fills a `Box` with a centered empty image when there are no items,
 * the lazy container with the caller's content, and the indicator. Swiping launches a helper on
 * the composition's scope that calls `refresh()`, and the new load state flows back through
 * `loadState` to stop the spinner.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.quatetix.http.ApiException
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.base.BaseViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Column variant, and the only one with a refresh listener and a `showEmpty` switch; the content
 * lambda receives the same `lazyPagingItems` so the caller emits rows from it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T : Any> ListView(
    modifier: Modifier = Modifier,
    lazyModifier: Modifier = Modifier.fillMaxSize(),
    lazyPagingItems: LazyPagingItems<T>,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    viewModel: BaseViewModel? = null,
    lazyListState: LazyListState = rememberLazyListState(),
    onRefreshListener: (() -> Unit)? = null,
    showEmpty: Boolean = true,
    content: LazyListScope.(LazyPagingItems<T>) -> Unit,
) {
    // The scope belongs to this composition, so a refresh job still running is cancelled when
    // `ListView` leaves the screen.
    val scope = rememberCoroutineScope()
    // `refreshing` is recomputed on every recomposition from Paging's refresh state, so the
    // spinner ends when Paging leaves `Loading`, not when the launched job ends.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = lazyPagingItems.loadState.refresh is LoadState.Loading,
        onRefresh = {
            listViewRefresh(scope, onRefreshListener, lazyPagingItems)
        },
    )
    // Has no UI of its own; it only adds an effect that reacts to load-state changes.
    CheckError(lazyPagingItems, viewModel)
    Box(modifier = modifier.pullRefresh(pullRefreshState)) {
        // `itemCount` is also 0 during the first load and after a failed first load, so the image
        // can appear under the spinner or next to an error toast.
        if (lazyPagingItems.itemCount == 0 && showEmpty) {
            Image(
                painterResource(R.drawable.ic_empty),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
            )
        }
        // Declared after the image, so in the `Box` the list is drawn above it.
        LazyColumn(
            modifier = lazyModifier,
            state = lazyListState,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
        ) {
            content(lazyPagingItems)
        }
        // Last child of the `Box`, so the indicator draws over the list at the top center.
        PullRefreshIndicator(
            refreshing = lazyPagingItems.loadState.refresh is LoadState.Loading,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * The listener runs before `refresh()`, so caller state it resets is already cleared when Paging
 * starts reloading from the first page.
 */
private fun <T : Any> listViewRefresh(
    scope: CoroutineScope,
    onRefreshListener: (() -> Unit)?,
    lazyPagingItems: LazyPagingItems<T>
): Job = scope.launch {
    onRefreshListener?.invoke()
    lazyPagingItems.refresh()
}

/**
 * Looks only at the refresh state; a failure while appending or prepending pages leaves this
 * false.
 */
fun LazyPagingItems<*>.isErrorState(): Boolean {
    return this.loadState.refresh is LoadState.Error
}

/**
 * Shared by all three containers; it shows toasts for refresh errors and does nothing when
 * `viewModel` is null.
 */
@Composable
private fun CheckError(
    lazyPagingItems: LazyPagingItems<*>,
    viewModel: BaseViewModel?
) {
    val loadState = lazyPagingItems.loadState
    // Keyed on the load-state object, so the effect restarts only when Paging emits a different
    // state; recompositions with an equal state do not repeat the toast.
    LaunchedEffect(loadState) {
        when (val refresh = loadState.refresh) {
            is LoadState.Error -> {
                val error = refresh.error
                // An `ApiException` supplies its text through its own `message()` function. Other
                // throwables use the nullable `message` property, and a null message shows no
                // toast.
                if (error is ApiException) {
                    viewModel?.showToast(error.message())
                } else {
                    error.message?.let { viewModel?.showToast(it) }
                }
            }

            else -> {}
        }
    }
}

/**
 * Staggered-grid variant; here `lazyListState` holds a `LazyStaggeredGridState`. There is no
 * refresh listener, so a swipe only reloads the paging data.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T : Any> ListVerticalStaggeredGridView(
    modifier: Modifier = Modifier,
    lazyModifier: Modifier = Modifier.fillMaxSize(),
    lazyPagingItems: LazyPagingItems<T>,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    columns: StaggeredGridCells,
    verticalItemSpacing: Dp = 0.dp,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(0.dp),
    viewModel: BaseViewModel? = null,
    lazyListState: LazyStaggeredGridState = rememberLazyStaggeredGridState(),
    content: LazyStaggeredGridScope.(LazyPagingItems<T>) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val pullRefreshState = rememberPullRefreshState(
        refreshing = lazyPagingItems.loadState.refresh is LoadState.Loading,
        onRefresh = {
            listVerticalStaggeredGridViewRefresh(scope, lazyPagingItems)
        },
    )
    CheckError(lazyPagingItems, viewModel)
    Box(modifier = modifier.pullRefresh(pullRefreshState)) {
        // No `showEmpty` flag here, so the image always appears when there are no items.
        if (lazyPagingItems.itemCount == 0) {
            Image(
                painterResource(R.drawable.ic_empty),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
            )
        }
        // Declared between the image and the indicator, so it draws over the image and under the
        // spinner.
        LazyVerticalStaggeredGrid(
            columns = columns,
            modifier = lazyModifier,
            state = lazyListState,
            contentPadding = contentPadding,
            verticalItemSpacing = verticalItemSpacing,
            horizontalArrangement = horizontalArrangement,
        ) {
            content(lazyPagingItems)
        }
        PullRefreshIndicator(
            refreshing = lazyPagingItems.loadState.refresh is LoadState.Loading,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Same as the column helper without a listener; it only asks Paging to reload from the start.
 */
private fun <T : Any> listVerticalStaggeredGridViewRefresh(
    scope: CoroutineScope,
    lazyPagingItems: LazyPagingItems<T>
): Job = scope.launch {
    lazyPagingItems.refresh()
}


/**
 * Uniform-grid variant, laid out like the staggered one; `verticalArrangement` replaces the fixed
 * `verticalItemSpacing`.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T : Any> ListVerticalGrid(
    modifier: Modifier = Modifier,
    lazyModifier: Modifier = Modifier.fillMaxSize(),
    lazyPagingItems: LazyPagingItems<T>,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    columns: GridCells,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(0.dp),
    viewModel: BaseViewModel? = null,
    lazyListState: LazyGridState = rememberLazyGridState(),
    content: LazyGridScope.(LazyPagingItems<T>) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val pullRefreshState = rememberPullRefreshState(
        refreshing = lazyPagingItems.loadState.refresh is LoadState.Loading,
        onRefresh = {
            listVerticalGridRefresh(scope, lazyPagingItems)
        },
    )
    CheckError(lazyPagingItems, viewModel)
    Box(modifier = modifier.pullRefresh(pullRefreshState)) {
        // As in the staggered grid, the empty image cannot be switched off.
        if (lazyPagingItems.itemCount == 0) {
            Image(
                painterResource(R.drawable.ic_empty),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
            )
        }
        LazyVerticalGrid(
            columns = columns,
            modifier = lazyModifier,
            state = lazyListState,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
            horizontalArrangement = horizontalArrangement,
        ) {
            content(lazyPagingItems)
        }
        PullRefreshIndicator(
            refreshing = lazyPagingItems.loadState.refresh is LoadState.Loading,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Launched on the `ListVerticalGrid` composition's scope, so leaving the screen cancels it.
 */
private fun <T : Any> listVerticalGridRefresh(
    scope: CoroutineScope,
    lazyPagingItems: LazyPagingItems<T>
): Job = scope.launch {
    lazyPagingItems.refresh()
}
