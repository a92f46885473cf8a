/*
 * RefundOrderState leaf; checks against RefundOrderState or SuccessState both match it.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

import com.quatetix.qingbeisen.entity.IOrderEntity

class RefundingOrderState(orderInfo: IOrderEntity) : RefundOrderState(orderInfo)
