package com.quatetix.qingbeisen.ui.pages.expert.state.detail

/**
 * The request failed; message is the text shown to the user.
 */
class ErrorState(val message: String) : ExpertThinkTankState
