package com.quatetix.qingbeisen.ui.pages.share.state

/**
 * Description：分享页面状态
 */
sealed interface ShareState
