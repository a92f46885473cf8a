/*
 * Shows the detail screen for one expert chosen by id. A view model built by a factory from that
 * id exposes a state, and the page switches on it: a spinner while loading, the error message on
 * failure, and the detail card on success. The scaffold is also given the model, and the top bar's
 * back button pops the navigation stack. The detail composable reads the state a second time and
 * casts it to SuccessState, so it must only be called while that state holds.
 */
package com.quatetix.qingbeisen.ui.pages.expert

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.CustomWebView
import com.quatetix.qingbeisen.ui.components.ImageView
import com.quatetix.qingbeisen.ui.pages.expert.state.detail.ErrorState
import com.quatetix.qingbeisen.ui.pages.expert.state.detail.LoadingState
import com.quatetix.qingbeisen.ui.pages.expert.state.detail.SuccessState
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.utils.NullSafeUtils
import com.quatetix.qingbeisen.viewmodel.ExpertThinkTankPageViewModel

/**
 * The default model comes from viewModel() with a factory built from id, so the model is tied to
 * this screen's view model store owner and carries the id it was made with.
 */
@Composable
fun ExpertThinkTankPage(
    id: String,
    model: ExpertThinkTankPageViewModel = viewModel(factory = ExpertThinkTankPageViewModel.Companion.ViewModelFactory(id))
) {
    val navController = NavCompositionLocal.LocalNavController.current
    CustomScaffold(
        topBar = {
            CenterTopBar(
                title = "详情",
                colors = CenterTopBarDefaults.whiteColors(),
                onClickBackListener = { navController.popBackStack() }
            )
        },
        viewModel = model
    ) { paddings ->
        when (val state = model.state.value) {
            is LoadingState -> {
                // Loading and error boxes fill the whole size and ignore the scaffold paddings;
                // only the success branch applies them.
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
                    // The error message is shown as the state holds it, with no extra formatting.
                    Text(state.message)
                }
            }

            is SuccessState -> {
                // The whole model is passed rather than the data, so the detail composable reads
                // the state itself.
                ExpertThinkTankDetail(Modifier.padding(paddings), model)
            }
        }
    }
}

@Composable
fun ExpertThinkTankDetail(
    modifier: Modifier = Modifier,
    model: ExpertThinkTankPageViewModel
) {
    // The cast throws if the state is not SuccessState, which is why this is called only from the
    // success branch above.
    val state = model.state.value as SuccessState
    // verticalScroll comes before navigationBarsPadding, so the inset pads the scrolled content
    // and the last part of the card can scroll clear of the navigation bar.
    Box(
        modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
    ) {
        // Padding is applied before clip and background, so the white rounded card sits 15dp
        // inside the screen edges.
        Column(
            modifier = Modifier
                .padding(15.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null image becomes an empty url rather than a null argument.
            ImageView(
                modifier = Modifier
                    .padding(top = 20.dp, bottom = 30.dp)
                    .size(240.dp)
                    .clip(RoundedCornerShape(16.dp)),
                url = state.data.image ?: ""
            )
            // A null name is shown as empty text, leaving a blank line under the image.
            Text(
                state.data.name ?: "",
                style = TextStyle(
                    color = color333333,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // For a position of "A,B", split and joinToString("\n") give two centred lines, "A"
            // then "B".
            Spacer(Modifier.height(24.dp))
            // Positions are stored comma-separated; show one per line
            Text(
                NullSafeUtils.nullSafe(state.data.position?.split(",")).joinToString("\n"),
                style = TextStyle(
                    color = color333333,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            )
            // The content string is passed to the web view as HTML after the null-safe helper,
            // below the positions and inside the same card.
            CustomWebView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 25.dp, bottom = 30.dp)
                    .padding(horizontal = 15.dp),
                htmlContent = NullSafeUtils.nullSafe(state.data.content)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ExpertThinkTankPagePreview() {
    // The preview only opens the theme and draws nothing inside it.
    QingbeisenTheme {
    }
}
