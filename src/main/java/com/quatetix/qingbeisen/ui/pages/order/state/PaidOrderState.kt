/*
 * SuccessState leaf whose only data is the inherited orderInfo.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

import com.quatetix.qingbeisen.entity.IOrderEntity

class PaidOrderState(orderInfo: IOrderEntity) : SuccessState(orderInfo)
