/*
 * Stateless marker for the article page while loading; it carries no data.
 */
package com.quatetix.qingbeisen.ui.pages.settings.state.article

class LoadingState : ArticlePageState
