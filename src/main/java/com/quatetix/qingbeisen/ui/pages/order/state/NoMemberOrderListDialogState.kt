/*
 * Dialog state carrying only an order code, matched by its type alone.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

class NoMemberOrderListDialogState(val orderCode: String) :
    OrderListDialogState
