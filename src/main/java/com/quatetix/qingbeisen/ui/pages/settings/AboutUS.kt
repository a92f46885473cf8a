package com.quatetix.qingbeisen.ui.pages.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.CustomWebView
import com.quatetix.qingbeisen.ui.pages.settings.state.article.ErrorState
import com.quatetix.qingbeisen.ui.pages.settings.state.article.LoadingState
import com.quatetix.qingbeisen.ui.pages.settings.state.article.SuccessState
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.viewmodel.AboutUSPageViewModel
import com.quatetix.qingbeisen.viewmodel.LocalViewModel

/**
 * By default the view model comes from viewModel(), so it is scoped to the nearest
 * ViewModelStoreOwner and survives recomposition; callers such as the preview can pass their own
 * instance instead.
 */
@Composable
fun AboutUSPage(
    modifier: Modifier = Modifier,
    model: AboutUSPageViewModel = viewModel()
) {
    // Read from the composition local on each composition; the back button's lambda captures it
    // and pops one entry off the back stack.
    val navController = NavCompositionLocal.LocalNavController.current
    CustomScaffold(
        modifier = modifier,
        topBar = {
            CenterTopBar(
                title = "关于我们",
                colors = CenterTopBarDefaults.whiteColors(),
                onClickBackListener = { navController.popBackStack() }
            )
        },
        viewModel = model
    ) { paddingValues ->
        val localViewModel = LocalViewModel.current
        val state = model.state.value
        // Each state type takes over the whole content area; the loading and error boxes fill the
        // size without the scaffold's padding values, while only the success column applies them.
        when (state) {
            is LoadingState -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            is ErrorState -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(state.message)
                }
            }

            is SuccessState -> {
                // Because navigationBarsPadding comes after verticalScroll, the inset is added to
                // the scrolled content, so the last line can be scrolled clear of the navigation
                // bar.
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .navigationBarsPadding(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val paddingValue = 15.dp
                    Text(
                        text = "项目简介",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = paddingValue),
                        style = TextStyle(
                            color = color333333,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // Renders the HTML string carried by the success state.
                    CustomWebView(
                        modifier = Modifier
                            .padding(horizontal = paddingValue),
                        htmlContent = state.content,
                        0
                    )
                    Spacer(Modifier.weight(1f))
                    Text(
                        text = stringResource(R.string.copyright),
                        modifier = Modifier.padding(bottom = 48.dp),
                        style = TextStyle(
                            color = color999999,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        }

    }
}

@Preview
@Composable
fun AboutUSPreview() {
    NavPreview {
        // The preview builds the view model with a factory lambda that calls its no-argument
        // constructor, and wraps the page in NavPreview.
        AboutUSPage(
            model = viewModel { AboutUSPageViewModel() }
        )
    }
}
