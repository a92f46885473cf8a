/*
 * Sealed root of the news detail states, so a when can be exhaustive.
 */
package com.quatetix.qingbeisen.ui.pages.news.state

sealed interface NewsDetailState
