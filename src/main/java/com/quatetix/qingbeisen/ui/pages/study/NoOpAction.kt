package com.quatetix.qingbeisen.ui.pages.study

/**
 * 空操作
 * 不执行任何操作的空函数
 */
internal val NoOpAction: () -> Unit = {}
