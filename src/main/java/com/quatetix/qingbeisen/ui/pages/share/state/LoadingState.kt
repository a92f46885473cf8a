/*
 * Stateless ShareState that marks the share page as loading; it carries no data.
 */
package com.quatetix.qingbeisen.ui.pages.share.state

class LoadingState : ShareState
