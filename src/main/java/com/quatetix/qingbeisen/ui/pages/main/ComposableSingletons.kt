/*
 * Holds ready-made composable lambdas as fields of one object, so each is built once and the same
 * instance is reused wherever it is passed. Some draw a single page inside QingbeisenTheme or
 * NavPreview, one fills a HomeViewModel with sample features before drawing HomePage, and four
 * take an AnimatedVisibilityScope receiver and draw a full-size page padded for the navigation
 * bar. Several fields pass an earlier field as content, so a field must be declared below any
 * field it uses, because object properties initialize from top to bottom.
 */
package com.quatetix.qingbeisen.ui.pages.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.entity.FeatureEntity
import com.quatetix.qingbeisen.viewmodel.HomeViewModel

/**
 * Kotlin initializes this object once, on first access, and every field is a val, so repeated
 * reads return the same lambda instance.
 */
internal object ComposableSingletons {
    //region com.quatetix.qingbeisen.ui.pages.main.StudyKt.lambda-1
    val lambda1: @Composable (() -> Unit) = @Composable {
        // The item comes from createEmptyObj, and the onClick handler does nothing, so tapping the
        // item has no effect.
        com.quatetix.qingbeisen.ui.pages.main.StudyListItem(
            item = com.quatetix.qingbeisen.entity.StudyListEntity.createEmptyObj(),
            onClick = {}
        )
    }
    //endregion

    //region com.quatetix.qingbeisen.ui.pages.main.StudyKt.lambda-2
    val lambda3: @Composable (() -> Unit) = @Composable {
        // Passes lambda1 as the theme's content. This works only because lambda1 is declared
        // above.
        com.quatetix.qingbeisen.ui.theme.QingbeisenTheme(
            lambda1
        )
    }
    //endregion

    //region com.quatetix.qingbeisen.ui.pages.main.HomeKt.lambda-1
    val lambda4: @Composable (RowScope.() -> Unit) = @Composable {
    }
    //endregion

    //region com.quatetix.qingbeisen.ui.pages.main.HomeKt.lambda-2
    val lambda5: @Composable (LazyItemScope.() -> Unit) = @Composable {
        // Adds a fixed 15 dp vertical gap as one item of a lazy list.
        Spacer(Modifier.height(15.dp))
    }
    //endregion

    //region com.quatetix.qingbeisen.ui.pages.main.HomeKt.lambda-3
    val lambda6: @Composable (() -> Unit) = @Composable {
        // The view model is created directly in the composable body, without remember, so each run
        // of this lambda builds and fills a fresh instance.
        val previewHomeViewModel = HomeViewModel()
        // All five entries have id "1" and identical fields, so HomePage receives five equal
        // items.
        previewHomeViewModel.statList.value = listOf(
            FeatureEntity(
                id = "1",
                title = "测试标题",
                subTitle = "100W",
                content = "人"
            ),
            FeatureEntity(
                id = "1",
                title = "测试标题",
                subTitle = "100W",
                content = "人"
            ), FeatureEntity(
                id = "1",
                title = "测试标题",
                subTitle = "100W",
                content = "人"
            ), FeatureEntity(
                id = "1",
                title = "测试标题",
                subTitle = "100W",
                content = "人"
            ), FeatureEntity(
                id = "1",
                title = "测试标题",
                subTitle = "100W",
                content = "人"
            )
        )

        // Passes the filled view model explicitly, together with a colorF5 background.
        com.quatetix.qingbeisen.ui.pages.main.HomePage(
            Modifier.background(com.quatetix.qingbeisen.ui.theme.colorF5),
            previewHomeViewModel

        )
    }
    //endregion

    //region com.quatetix.qingbeisen.ui.pages.main.HomeKt.lambda-4
    val lambda7: @Composable (() -> Unit) = @Composable {

        // Wraps lambda6, which is declared above.
        NavPreview(lambda6)
    }
    //endregion

    //region com.quatetix.qingbeisen.ui.pages.main.MallKt.lambda-1
    val lambda8: @Composable (() -> Unit) = @Composable {
        // Uses a bare Modifier, so no size or padding is applied here.
        com.quatetix.qingbeisen.ui.pages.main.MallPage(Modifier)
    }
    //endregion

    //region com.quatetix.qingbeisen.ui.pages.main.MallKt.lambda-2
    val lambda9: @Composable (() -> Unit) = @Composable {
        // Themes lambda8, which is declared directly above.
        com.quatetix.qingbeisen.ui.theme.QingbeisenTheme(
            lambda8
        )
    }
    //endregion

    //region com.quatetix.qingbeisen.ui.pages.main.UserKt.lambda-1
    val lambda10: @Composable (() -> Unit) = @Composable {
        // Only a colorF5 background is applied, and no size is set.
        com.quatetix.qingbeisen.ui.pages.main.UserPage(
            Modifier.background(com.quatetix.qingbeisen.ui.theme.colorF5)
        )
    }
    //endregion

    //region com.quatetix.qingbeisen.ui.pages.main.UserKt.lambda-2
    val lambda11: @Composable (() -> Unit) = @Composable {
        // Wraps lambda10 in NavPreview.
        NavPreview(lambda10)
    }
    //endregion

    //region com.quatetix.qingbeisen.ui.pages.main.MainKt.lambda-1
    val lambda12: @Composable (AnimatedVisibilityScope.() -> Unit) =
        @Composable {
            // The AnimatedVisibilityScope receiver lets this lambda be passed as animated content.
            // It is called with a modifier only, unlike lambda6, which also passes a view model.
            com.quatetix.qingbeisen.ui.pages.main.HomePage(Modifier.fillMaxSize().navigationBarsPadding())
        }
    //endregion

    //region com.quatetix.qingbeisen.ui.pages.main.MainKt.lambda-2
    val lambda13: @Composable (AnimatedVisibilityScope.() -> Unit) =
        @Composable {
            // Uses the same fill-and-pad modifier as the other three scoped page lambdas.
            StudyPage(Modifier.fillMaxSize().navigationBarsPadding())
        }
    //endregion
    //region com.quatetix.qingbeisen.ui.pages.main.MainKt.lambda-3
    val lambda14: @Composable (AnimatedVisibilityScope.() -> Unit) =
        @Composable {
            // Mall page with the full-size, navigation-bar-padded modifier.
            com.quatetix.qingbeisen.ui.pages.main.MallPage(Modifier.fillMaxSize().navigationBarsPadding())
        }
    //endregion

    //region com.quatetix.qingbeisen.ui.pages.main.MainKt.lambda-4
    val lambda15: @Composable (AnimatedVisibilityScope.() -> Unit) =
        @Composable {
            // User page with the same modifier as the other scoped page lambdas.
            com.quatetix.qingbeisen.ui.pages.main.UserPage(Modifier.fillMaxSize().navigationBarsPadding())
        }
    //endregion


    //region com.quatetix.qingbeisen.ui.pages.main.MainKt.lambda-5
    val lambda16: @Composable (() -> Unit) = @Composable {

        // MainPage is called with no arguments.
        com.quatetix.qingbeisen.ui.pages.main.MainPage()
    }
    //endregion

    //region com.quatetix.qingbeisen.ui.pages.main.MainKt.lambda-6
    val lambda17: @Composable (() -> Unit) = @Composable {

        // Wraps lambda16 in NavPreview.
        NavPreview(lambda16)
    }
    //endregion


}
