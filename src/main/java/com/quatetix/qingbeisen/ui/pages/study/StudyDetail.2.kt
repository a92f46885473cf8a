package com.quatetix.qingbeisen.ui.pages.study

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.ContactCustomerService
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.pages.study.state.ErrorState
import com.quatetix.qingbeisen.ui.pages.study.state.LoadingState
import com.quatetix.qingbeisen.ui.pages.study.state.SuccessState
import com.quatetix.qingbeisen.viewmodel.StudyDetailViewModel

@SuppressLint("AutoboxingStateValueProperty")
@Composable
fun StudyDetailPage(
    modifier: Modifier = Modifier,
    id: String,
    viewModel: StudyDetailViewModel = viewModel(),
) {
    val navController = NavCompositionLocal.localNavController.current
    // Kept across recompositions only; remember does not survive a configuration change, so the
    // flag resets to false.
    val contactServerState = remember {
        mutableStateOf(false)
    }

    // Keyed on id, so recomposition does not reload; a new id cancels the running effect and calls
    // load again with that id.
    LaunchedEffect(id) {
        viewModel.load(id)
    }

    CustomScaffold(
        modifier.fillMaxWidth(),
        topBar = {
            CenterTopBar(
                title = "详情",
                colors = CenterTopBarDefaults.whiteColors(),
                actions = { TopBarActions(contactServerState, viewModel, navController) },
                navigation = { navController.popBackStack() }
            )
        },
        mviViewModel = viewModel,
        content = { paddingValues ->
            Box(
                Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
            ) {
                // Reading value here ties this content block to the view model's state, so it
                // recomposes when the state changes.
                val state = viewModel.state.value

                when (state) {
                    is LoadingState -> {
                        Box(modifier = Modifier.fillMaxSize()) {
                            CircularProgressIndicator(
                                modifier = Modifier.align(Alignment.Center),
                            )
                        }
                    }

                    is ErrorState -> {
                        Box(modifier = Modifier.fillMaxSize()) {
                            Text(
                                state.message,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                    }

                    is SuccessState -> {
                        // Passes the enclosing BoxScope so StudyDetail can align children inside
                        // this box.
                        StudyDetail(this, state.detail)
                    }

                    else -> {}
                }
            }
        }
    )

    // Shown after the scaffold; its callback clears the flag, removing it on the next
    // recomposition.
    if (contactServerState.value) {
        ContactCustomerService {
            contactServerState.value = false
        }
    }
}
