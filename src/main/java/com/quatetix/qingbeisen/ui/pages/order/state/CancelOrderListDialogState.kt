/*
 * Dialog state that holds only an order code, as one OrderListDialogState case.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

class CancelOrderListDialogState(val orderCode: String) : OrderListDialogState
