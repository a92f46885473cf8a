package com.quatetix.qingbeisen.ui.pages.settings.state.feedback

/**
 * Description：Feedback页面状态
 */
sealed interface FeedbackState
