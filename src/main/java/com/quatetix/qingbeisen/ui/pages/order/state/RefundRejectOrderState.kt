/*
 * RefundOrderState leaf that adds no fields to the inherited orderInfo.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

import com.quatetix.qingbeisen.entity.IOrderEntity

class RefundRejectOrderState(orderInfo: IOrderEntity) : RefundOrderState(orderInfo)
