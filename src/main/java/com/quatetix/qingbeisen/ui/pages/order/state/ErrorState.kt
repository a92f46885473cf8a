package com.quatetix.qingbeisen.ui.pages.order.state

/**
 * The request failed; message is the text shown to the user.
 */
class ErrorState(val message: String) : OrderDetailState
