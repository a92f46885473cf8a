/*
 * Empty marker interface; LoadingState and SuccessState implement it, so one variable can hold
 * either state.
 */
package com.quatetix.qingbeisen.ui.pages.expert.state.detail

interface ExpertThinkTankState
