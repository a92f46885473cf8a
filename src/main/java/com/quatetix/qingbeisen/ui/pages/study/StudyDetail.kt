package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.ui.unit.dp

/** 标签栏高度 */
private val tabHeight = 44.dp
