/*
 * FeedbackState that carries data: the list of feedback type entities given when it is built.
 */
package com.quatetix.qingbeisen.ui.pages.settings.state.feedback

import com.quatetix.qingbeisen.entity.FeedBackTypeEntity

class SuccessState(val types: List<FeedBackTypeEntity>) : FeedbackState
