/*
 * Sealed root whose direct implementors, LoadingState and SuccessState, must share this package
 * and module.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

sealed interface OrderDetailState
