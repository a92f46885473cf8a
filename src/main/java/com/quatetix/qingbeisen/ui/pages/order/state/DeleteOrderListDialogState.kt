/*
 * Dialog state holding one order code, told apart from its siblings only by type.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

class DeleteOrderListDialogState(val orderCode: String) : OrderListDialogState
