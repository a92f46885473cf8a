/*
 * Marks a study detail screen whose data has not yet arrived.
 */
package com.quatetix.qingbeisen.ui.pages.study.state

class LoadingState : StudyDetailState
