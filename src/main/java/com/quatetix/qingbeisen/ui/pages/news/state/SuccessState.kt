/*
 * Loaded news detail state holding the title, content and time as strings.
 */
package com.quatetix.qingbeisen.ui.pages.news.state

class SuccessState(
    val title: String,
    val content: String,
    val time: String
) : NewsDetailState
