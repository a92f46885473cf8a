/*
 * Stateless FeedbackState that marks the feedback page as finished and holds no data.
 */
package com.quatetix.qingbeisen.ui.pages.settings.state.feedback

class CompleteState : FeedbackState
