/*
 * Memberless marker type; both shown LoadingState classes implement it as article page states.
 */
package com.quatetix.qingbeisen.ui.pages.settings.state.article

interface ArticlePageState
