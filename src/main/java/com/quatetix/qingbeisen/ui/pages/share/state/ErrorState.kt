package com.quatetix.qingbeisen.ui.pages.share.state

/**
 * The request failed; message is the text shown to the user.
 */
class ErrorState(val message: String) : ShareState
