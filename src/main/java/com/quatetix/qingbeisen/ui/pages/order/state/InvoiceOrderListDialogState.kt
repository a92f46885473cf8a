/*
 * Dialog state that pairs a Double price with an order code string.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

class InvoiceOrderListDialogState(val price: Double, val orderCode: String) :
    OrderListDialogState
