/*
 * Shows a share poster built by ShareViewModel and lets the user save it to the gallery. SharePage
 * reads the view model's state and picks a loading spinner, an error message or the success
 * layout. ShareSuccess draws the poster image with a Cancel button and a download icon on top.
 * Both the icon and a long press on the poster call saveImage, which runs the save in a coroutine
 * and reports the result through the view model's toast.
 */
package com.quatetix.qingbeisen.ui.pages.share

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.ui.components.BigButton
import com.quatetix.qingbeisen.ui.components.ImageUtils
import com.quatetix.qingbeisen.ui.components.ImageView
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.pages.share.state.ErrorState
import com.quatetix.qingbeisen.ui.pages.share.state.LoadingState
import com.quatetix.qingbeisen.ui.pages.share.state.SuccessState
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.colorF5
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.viewmodel.ShareViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The default view model is built from the page arguments; type 0 chooses "pages/study/study-info"
 * and any other value, such as 1 or 2, chooses "pages/shopping/shopping-info". viewModel() reuses
 * an existing instance for the same owner, so the factory and its arguments only take effect when
 * the view model is first created.
 */
@Composable
fun SharePage(
    id: String,
    proName: String,
    proSale: Double,
    imgUrl: String,
    type: Int,
    viewModel: ShareViewModel = viewModel(
        factory = ShareViewModel.Companion.ViewModelFactory(
            id,
            proName,
            proSale,
            imgUrl,
            if (type == 0) {
                "pages/study/study-info"
            } else {
                "pages/shopping/shopping-info"
            },
        )
    )
) {
    CustomScaffold(
        viewModel = viewModel
    ) {
        // Any state other than these three renders nothing.
        when (val state = viewModel.state.value) {
            is LoadingState -> {
                Box(modifier = Modifier.fillMaxSize(), Alignment.Center) {
                    CircularProgressIndicator()
                }
            }

            is ErrorState -> {
                Box(modifier = Modifier.fillMaxSize(), Alignment.Center) {
                    Text(text = state.message)
                }
            }

            is SuccessState -> {
                // Scaffold content padding is applied first, then navigation bar insets, so the
                // bottom button stays clear of the system bar.
                ShareSuccess(
                    viewModel, modifier = Modifier
                        .padding(it)
                        .navigationBarsPadding()
                )
            }

            else -> {}
        }
    }
}

@Composable
fun ShareSuccess(viewModel: ShareViewModel, modifier: Modifier = Modifier) {
    // This cast holds only because SharePage calls this function from its SuccessState branch;
    // calling it in any other state throws.
    val state = viewModel.state.value as SuccessState
    val controller = NavCompositionLocal.LocalNavController.current
    val context = LocalContext.current
    // The scope belongs to this composition, so leaving the screen cancels a save that is still
    // running.
    val coroutineScope = rememberCoroutineScope()

    // The download icon is a later child of this box, so it is drawn above the poster area.
    Box(modifier = modifier.fillMaxSize(), Alignment.TopStart) {
        // The Unit key keeps the same gesture detector across recompositions instead of restarting
        // it.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .background(Color.White)
                .pointerInput(Unit) {
                    // Long press on the poster saves it as well
                    detectTapGestures(onLongPress = {
                        saveImage(coroutineScope, context, state, viewModel)
                    })
                }, Alignment.TopStart
        ) {
            // The 60 dp bottom padding leaves room for the Cancel button below the image, and
            // vertical scroll lets posters taller than the screen scroll.
            ImageView(
                url = state.content,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 60.dp)
                    .verticalScroll(rememberScrollState()),
                contentScale = ContentScale.FillWidth
            )
            // Cancel only pops the back stack and does not save anything.
            BigButton(
                onClick = { controller.popBackStack() },
                content = "取消",
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorF5,
                    contentColor = color333333
                )
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_download),
            contentDescription = null,
            modifier = Modifier
                .padding(20.dp)
                .size(44.dp)
                .align(Alignment.TopEnd)
                .clickable {
                    saveImage(coroutineScope, context, state, viewModel)
                }
        )
    }

}

/**
 * The returned Job is not used by either caller.
 */
private fun saveImage(
    coroutineScope: CoroutineScope,
    context: Context,
    state: SuccessState,
    viewModel: ShareViewModel,
): Job = coroutineScope.launch {
    try {
        // The file name is the current time in milliseconds, for example "1234567890123", so two
        // saves in the same millisecond get the same name.
        ImageUtils.saveImageToGalleryWithCoil(
            context,
            System.currentTimeMillis().toString(),
            state.content
        )
        viewModel.showToast("保存成功")
    } catch (e: Exception) {
        // Any exception from the save shows the failure toast instead of crashing.
        viewModel.showToast("保存失败")
    }
}

@Preview
@Composable
fun SharePreview() {
    // The preview only applies the theme and shows no content.
    QingbeisenTheme {
    }
}
