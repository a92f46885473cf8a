/*
 * Carries the loaded study detail entity to the screen for display.
 */
package com.quatetix.qingbeisen.ui.pages.study.state

import com.quatetix.qingbeisen.entity.StudyDetailEntity

class SuccessState(val detail: StudyDetailEntity) : StudyDetailState
