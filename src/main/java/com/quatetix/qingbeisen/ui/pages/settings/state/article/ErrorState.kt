package com.quatetix.qingbeisen.ui.pages.settings.state.article

/**
 * The request failed; message is the text shown to the user.
 */
class ErrorState(val message: String) : ArticlePageState
