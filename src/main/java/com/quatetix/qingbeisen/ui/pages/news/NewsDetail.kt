/*
 * Shows the detail screen for one news item. On first composition it asks the view model to load
 * the item by id. It then draws a centered spinner, a centered error message, or the item's HTML
 * in a scrollable white card, depending on the view model's current state. All three states sit
 * inside a scaffold whose top bar pops the back stack.
 */
package com.quatetix.qingbeisen.ui.pages.news

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.CustomWebView
import com.quatetix.qingbeisen.ui.pages.news.state.ErrorState
import com.quatetix.qingbeisen.ui.pages.news.state.LoadingState
import com.quatetix.qingbeisen.ui.pages.news.state.SuccessState
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.viewmodel.NewsDetailViewModel

@Composable
fun NewsDetailPage(
    modifier: Modifier = Modifier,
    id: String,
    viewModel: NewsDetailViewModel = viewModel()
) {
    // Read from a composition local and used only by the back button in the top bar.
    val navController = NavCompositionLocal.LocalNavController.current
    // Keyed on Unit, so loading runs once each time this page enters composition; a new id passed
    // while it stays composed does not trigger a reload.
    LaunchedEffect(Unit) {
        viewModel.loadData(id)
    }

    var title by remember { mutableStateOf("") }
    CustomScaffold(
        modifier = modifier,
        topBar = {
            CenterTopBar(
                title = "详情",
                colors = CenterTopBarDefaults.whiteColors(),
                onClickBackListener = { navController.popBackStack() })
        },
        viewModel = viewModel
    ) {
        // Copied into a local val so that the when branches can smart-cast it, which makes
        // state.message and state.title reachable.
        val state = viewModel.state.value
        when (state) {
            is LoadingState -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }

            is ErrorState -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(state.message)
                }
            }

            is SuccessState -> {
                // Keyed on Unit, so this runs once when the success branch enters composition; a
                // later SuccessState arriving without leaving this branch does not update title.
                LaunchedEffect(Unit) {
                    title = state.title
                }
                // padding(it) applies the scaffold's inner padding so content starts below the top
                // bar, and verticalScroll lets HTML taller than the screen scroll.
                Column(
                    modifier = Modifier
                        .padding(it)
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Modifier order matters here: the first 15dp acts as an outer margin, then
                    // the corners are clipped and painted white, and the last padding insets the
                    // web view inside the card.
                    Column(
                        modifier = Modifier
                            .padding(15.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(5.dp))
                            .background(Color.White)
                            .padding(horizontal = 15.dp, vertical = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CustomWebView(modifier = Modifier.fillMaxWidth(), htmlContent = state.content)
                    }
                }
            }
        }
    }
}

/**
 * Renders only the theme with empty content, so the preview shows nothing of the page.
 */
@Preview
@Composable
fun NewDetailPreview() {
    QingbeisenTheme {
    }
}
