/*
 * Shows the privacy and agreement statement screen inside a custom scaffold with a centered white
 * top bar whose back action pops the navigation stack. The body follows the view model's state: a
 * centered spinner while loading, the error message as centered text, or the loaded content
 * rendered as HTML in a web view.
 */
package com.quatetix.qingbeisen.ui.pages.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.CustomWebView
import com.quatetix.qingbeisen.ui.pages.settings.state.article.ErrorState
import com.quatetix.qingbeisen.ui.pages.settings.state.article.LoadingState
import com.quatetix.qingbeisen.ui.pages.settings.state.article.SuccessState
import com.quatetix.qingbeisen.viewmodel.PrivacyStatementViewModel

@Composable
fun PrivacyStatementPage(
    modifier: Modifier = Modifier,
    model: PrivacyStatementViewModel = viewModel()
) {
    // The navigation controller comes from a composition local rather than a parameter, so the
    // back button pops whichever controller the surrounding tree provides.
    val navController = NavCompositionLocal.LocalNavController.current

    CustomScaffold(
        modifier = modifier,
        topBar = {
            CenterTopBar(
                title = "协议及声明",
                colors = CenterTopBarDefaults.whiteColors(),
                onClickBackListener = {
                    navController.popBackStack()
                }
            )
        },
        viewModel = model
    ) {
        // The branch depends only on the state's type; the ErrorState and SuccessState branches
        // read the message or content fields that the smart cast exposes.
        when (val state = model.state.value) {
            is LoadingState -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            is ErrorState -> {
                // The loading and error boxes fill the whole area and ignore the scaffold's
                // content padding, because their content is only centered.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = state.message)
                }
            }

            is SuccessState -> {
                // Only the success branch applies the scaffold padding plus navigation bar
                // padding, which keeps the web page clear of the top bar and system bar.
                Box(
                    modifier = Modifier
                        .padding(it)
                        .navigationBarsPadding()
                ) {
                    CustomWebView(htmlContent = state.content)
                }
            }
        }
    }
}

/**
 * The preview relies on the default viewModel() argument instead of supplying a model.
 */
@Preview
@Composable
fun PrivacyStatementPreview() {
    NavPreview {
        PrivacyStatementPage()
    }
}
