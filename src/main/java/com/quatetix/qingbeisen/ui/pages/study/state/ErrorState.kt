package com.quatetix.qingbeisen.ui.pages.study.state

/**
 * The request failed; message is the text shown to the user.
 */
class ErrorState(val message: String) : StudyDetailState
