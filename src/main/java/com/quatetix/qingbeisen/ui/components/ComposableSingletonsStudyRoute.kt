package com.quatetix.qingbeisen.ui.components

import androidx.compose.runtime.Composable

/**
 * 提供给ComposableSingletons使用
 */
val studyRouteLambda1 = @Composable {
    // 课程路线
    StudyRoute(listOf())
}
