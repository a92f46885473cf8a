/*
 * Dialog state carrying only the order code, as one more sealed case.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

class RefundOrderListDialogState(val orderCode: String) : OrderListDialogState
