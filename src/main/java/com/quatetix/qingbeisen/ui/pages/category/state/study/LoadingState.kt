/*
 * Stands for the study category data still being loaded, and carries no payload.
 */
package com.quatetix.qingbeisen.ui.pages.category.state.study

class LoadingState: CategoryState
