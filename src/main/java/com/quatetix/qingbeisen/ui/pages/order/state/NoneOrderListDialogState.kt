/*
 * Dialog state with no fields; as a plain class, its equality is by reference.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

class NoneOrderListDialogState : OrderListDialogState
