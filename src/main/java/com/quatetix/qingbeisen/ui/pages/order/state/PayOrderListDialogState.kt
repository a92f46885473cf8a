/*
 * Dialog state with the same price and order code fields as the invoice state.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

class PayOrderListDialogState(val price: Double, val orderCode: String) :
    OrderListDialogState
