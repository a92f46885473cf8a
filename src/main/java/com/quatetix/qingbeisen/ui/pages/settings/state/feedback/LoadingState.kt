/*
 * Loading marker that serves as both a FeedbackState and an ArticlePageState; it holds no data.
 */
package com.quatetix.qingbeisen.ui.pages.settings.state.feedback

import com.quatetix.qingbeisen.ui.pages.settings.state.article.ArticlePageState

class LoadingState : FeedbackState,ArticlePageState
