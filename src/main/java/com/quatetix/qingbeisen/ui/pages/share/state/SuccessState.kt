package com.quatetix.qingbeisen.ui.pages.share.state

/**
 * Loaded: content is the URL of the QR-code image.
 */
class SuccessState(val content: String) : ShareState
