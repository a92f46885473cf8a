/*
 * Sealed root for list dialog states, so a when over them can be exhaustive.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

sealed interface OrderListDialogState
