/*
 * Carries no data; as a plain class rather than an object, each LoadingState instance equals only
 * itself.
 */
package com.quatetix.qingbeisen.ui.pages.expert.state.detail

class LoadingState : ExpertThinkTankState
