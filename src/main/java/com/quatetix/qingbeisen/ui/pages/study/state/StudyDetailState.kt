/*
 * Restricts study detail screen states to subtypes declared in this package and module.
 */
package com.quatetix.qingbeisen.ui.pages.study.state

sealed interface StudyDetailState
