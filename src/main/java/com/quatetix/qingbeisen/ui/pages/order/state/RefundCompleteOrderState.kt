/*
 * RefundOrderState leaf, so it counts as both a refund state and a success state.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

import com.quatetix.qingbeisen.entity.IOrderEntity

class RefundCompleteOrderState(orderInfo: IOrderEntity) : RefundOrderState(orderInfo)
