package com.quatetix.qingbeisen.ui.pages.settings.state.article

/**
 * Loaded: content is the article HTML.
 */
class SuccessState(val content: String) : ArticlePageState
