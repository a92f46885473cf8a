/*
 * Loading case of the news detail state, carrying no data.
 */
package com.quatetix.qingbeisen.ui.pages.news.state

class LoadingState : NewsDetailState
