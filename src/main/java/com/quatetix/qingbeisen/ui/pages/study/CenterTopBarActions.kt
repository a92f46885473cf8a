/*
 * Builds the right-hand top-bar content as a RowScope lambda with two buttons. The settings button
 * sets the shared dialog flag to true. The share button navigates to the share route only when the
 * view model holds a SuccessState. Spacers of 9dp and 12dp separate the buttons and close the row.
 */
package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.ui.components.TopBarButtonBox
import com.quatetix.qingbeisen.ui.pages.study.state.SuccessState
import com.quatetix.qingbeisen.viewmodel.StudyDetailViewModel

/**
 * 顶部栏右侧操作按钮组
 * 包含设置、分享按钮
 */
@Composable
internal fun CenterTopBarActions(
    showServerDialog: MutableState<Boolean>,
    viewModel: StudyDetailViewModel,
    navController: NavController
): @Composable RowScope.() -> Unit = {
    // 设置按钮
    TopBarButtonBox(
        { showServerDialog.value = true },
        studyDetailServiceIcon
    )
    Spacer(modifier = Modifier.width(9.dp))
    // 分享按钮
    TopBarButtonBox(
        {
            // The state is read when the button is tapped, not when the lambda is built, so the
            // latest detail is used.
            val state = viewModel.state.value
            // For any other state the tap does nothing.
            if (state is SuccessState) {
                // Only the first comma-separated image is passed, and a null image becomes an
                // empty string; for example, "a.png,b.png" gives "a.png".
                RoutePath.simpleNavigate(
                    navController,
                    RoutePath.SHARE(
                        state.detail.id,
                        state.detail.subjectName,
                        state.detail.marketPrice,
                        state.detail.image?.split(",")?.firstOrNull() ?: "",
                        0
                    )
                )
            }
        },
        studyDetailShareIcon
    )
    Spacer(modifier = Modifier.width(12.dp))
}
