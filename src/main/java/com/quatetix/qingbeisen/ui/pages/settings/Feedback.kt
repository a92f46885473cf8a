/*
 * Builds the feedback screen in Jetpack Compose, reached from settings. FeedbackPage reads the
 * current state of FeedbackViewModel and picks what to show: a spinner, an error message, the
 * form, or, once the state is CompleteState, a pop back to the previous screen. FeedBack draws the
 * form and sends every edit to the view model. The typed text goes through setFeedbackText, images
 * are added with uploadImage and removed from uploadImages, and the submit button calls submit
 * with the value of the chosen type. Only the index of the chosen type is kept locally. FeedBack
 * may only be composed while the state is SuccessState, because it casts the state to that type.
 */
package com.quatetix.qingbeisen.ui.pages.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.picker.media.OnResultCallbackListener2
import com.quatetix.qingbeisen.picker.media.Picker
import com.quatetix.qingbeisen.ui.components.BigButton
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.ImageView
import com.quatetix.qingbeisen.ui.pages.settings.state.feedback.CompleteState
import com.quatetix.qingbeisen.ui.pages.settings.state.feedback.ErrorState
import com.quatetix.qingbeisen.ui.pages.settings.state.feedback.LoadingState
import com.quatetix.qingbeisen.ui.pages.settings.state.feedback.SuccessState
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.viewmodel.FeedbackViewModel

/**
 * Shows the page selected by the view model's current state. The same navController serves the
 * back arrow in the top bar and the automatic return on completion.
 */
@Composable
fun FeedbackPage(modifier: Modifier = Modifier,model: FeedbackViewModel =  viewModel()) {
    val navController = NavCompositionLocal.LocalNavController.current

    CustomScaffold(
        modifier,
        {
            CenterTopBar(title = "意见反馈", colors = CenterTopBarDefaults.whiteColors()) {
                navController.popBackStack()
            }
        }, viewModel = model
    ) {
        // The branch is chosen by the runtime type of the state. Any state that is none of the
        // four listed types falls to the else branch and leaves the scaffold body empty.
        when (val state = model.state.value) {
            is LoadingState -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }

            is ErrorState -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(text = state.message)
                }
            }

            is SuccessState -> {
                // The scaffold's content padding (it) is applied only here, so only the form is
                // inset. The loading and error boxes fill the whole body.
                FeedBack(Modifier.padding(it), model)
            }
            is CompleteState -> {
                // With the key Unit, the pop is launched once each time this branch enters
                // composition. Recompositions while the state stays CompleteState do not pop the
                // back stack again.
                LaunchedEffect(Unit) {
                    navController.popBackStack()
                }
            }

            else -> {}
        }
    }
}

/**
 * Draws the form for a SuccessState: type chips, the text box, the image grid and the submit
 * button. The cast at the first line throws ClassCastException if the state has any other type, so
 * the caller must check the type first, as FeedbackPage does.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FeedBack(
    modifier: Modifier,
    viewModel: FeedbackViewModel
) {
    val state = viewModel.state.value as SuccessState
    val context = LocalContext.current
    // This scope is handed to OnResultCallbackListener2 for the picker callback. It belongs to
    // this composition and is cancelled when FeedBack leaves it.
    val scope = rememberCoroutineScope()
    // Index into state.types of the selected chip, starting at 0, so the first type is
    // preselected. It is held with remember, not rememberSaveable, so it resets to 0 whenever
    // FeedBack leaves and re-enters composition, for example after a loading state.
    var currentPosition by remember {
        mutableIntStateOf(0)
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            text = "意见类型", modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 20.dp), style = TextStyle(
                color = color333333, fontSize = 16.sp, fontWeight = FontWeight.Normal
            )
        )
        FlowRow(
            modifier = Modifier
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // Each chip is keyed by its type's value, so its composition follows the type rather
            // than its position in the list.
            state.types.forEachIndexed { index, feedbackType ->
                key("feedback_${feedbackType.value}") {
                    // The selected chip is filled with colorTheme and has white text. The others
                    // get a thin grey border and grey text. Tapping any chip, including the
                    // selected one, just sets currentPosition to its index.
                    if (index == currentPosition) {
                        Text(
                            text = feedbackType.name,
                            modifier = Modifier
                                .padding(bottom = 10.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(colorTheme)
                                .clickable {
                                currentPosition = index
                            }
                                .padding(vertical = 8.dp, horizontal = 9.dp),
                            style = TextStyle(color = Color.White, fontSize = 14.sp)
                        )
                    } else {
                        Text(
                            text = feedbackType.name,
                            modifier = Modifier
                                .padding(bottom = 10.dp)
                                .border(0.5.dp, color999999, RoundedCornerShape(4.dp))
                                .clickable {
                                    currentPosition = index
                                }
                                .padding(vertical = 8.dp, horizontal = 9.dp),
                            style = TextStyle(color = color999999, fontSize = 14.sp)
                        )
                    }
                }
            }
        }

        Box(
            modifier = Modifier
                .padding(top = 10.dp, start = 15.dp, end = 15.dp)
                .fillMaxWidth()
                .shadow(1.dp, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White), contentAlignment = Alignment.TopStart
        ) {
            // The field shows whatever the view model holds. Every keystroke goes through
            // setFeedbackText, so if the view model changes or rejects the text, the field shows
            // that result.
            BasicTextField(
                value = viewModel.feedbackText.value,
                onValueChange = {
                    viewModel.setFeedbackText(it)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(15.dp),
                textStyle = TextStyle(
                    color = color333333, fontSize = 14.sp
                ),
                minLines = 7,
                decorationBox = { innerTextField ->
                    if (viewModel.feedbackText.value.isEmpty()) {
                        // The placeholder is drawn only while the stored text is empty. It sits in
                        // the same decoration box, under the inner text field, and disappears with
                        // the first typed character.
                        Box(contentAlignment = Alignment.TopStart) {
                            Text(
                                text = "说点什么吧……", style = TextStyle(
                                    color = color999999, fontSize = 14.sp
                                )
                            )
                        }
                    }
                    innerTextField()
                },
            )
        }

        Text(
            text = "上传图片（选传）", modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp, bottom = 20.dp)
                .padding(horizontal = 15.dp), style = TextStyle(
                color = color333333, fontSize = 16.sp, fontWeight = FontWeight.Normal
            )
        )
        FlowRow(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(22.5.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Draws one 100x120 dp thumbnail per entry in uploadImages, in list order. The close
            // icon removes that entry from the list inside its click handler, after this loop has
            // finished.
            viewModel.uploadImages.iterator().forEach {
                Box(
                    modifier = Modifier
                        .width(100.dp)
                        .height(120.dp)
                        .shadow(1.dp, RoundedCornerShape(8.dp))
                        .clip(RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A null fileUrl is passed to ImageView as an empty string, so the tile still
                    // takes its full size.
                    ImageView(
                        Modifier
                            .fillMaxSize()
                            .align(Alignment.Center),
                        it.fileUrl ?: "",
                        contentScale = ContentScale.Crop
                    )
                    Image(painter = painterResource(R.drawable.ic_dialog_close_gray),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(5.dp)
                            .size(15.dp)
                            .align(Alignment.TopEnd)
                            .clickable {
                                viewModel.uploadImages.remove(it)
                            })
                }
            }
            // The add tile is always drawn after the thumbnails, whatever the number of images
            // already chosen. Tapping it opens the feedback picker.
            Box(modifier = Modifier
                .width(100.dp)
                .height(120.dp)
                .shadow(1.dp, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White)
                .clickable {
                    Picker.createFeedbackPicker(context,object : OnResultCallbackListener2(scope) {
                        override fun onResult2(result: List<String>) {
                            // Only the first returned path is uploaded and any others are ignored.
                            // An empty result returns without calling uploadImage.
                            val firstPath = result.firstOrNull() ?: return
                            viewModel.uploadImage(firstPath)
                        }

                        // Cancelling the picker leaves uploadImages and the screen unchanged.
                        override fun onCancel() {

                        }
                    })
                }, contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(R.drawable.ic_add),
                    contentDescription = null,
                    modifier = Modifier
                        .size(12.dp)
                        .align(Alignment.Center)
                )
            }

        }

        Spacer(Modifier.weight(1f))


        // Submission only requires non-empty text. A text made only of spaces passes, and images
        // are optional. The type sent is the value of the chip at currentPosition. For example,
        // with types [A, B, C] and the second chip tapped, currentPosition is 1 and submit
        // receives B.value.
        BigButton(
            content = "提交", modifier = Modifier
                .padding(vertical = 40.dp)
                .navigationBarsPadding(),
            onClick = {
                if (viewModel.feedbackText.value.isNotEmpty()) {
                    val type = state.types[currentPosition]
                    viewModel.submit(type.value)
                } else {
                    // With empty text, nothing is submitted and a toast asks the user to fill in
                    // the feedback.
                    viewModel.showToast("请填写要反馈的内容")
                }
            }
        )
    }
}

/**
 * Renders FeedbackPage inside NavPreview with its default viewModel() instance.
 */
@Preview
@Composable
fun FeedbackPreview() {
    NavPreview {
        FeedbackPage()
    }
}
