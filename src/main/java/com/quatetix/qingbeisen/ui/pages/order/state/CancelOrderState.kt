/*
 * A SuccessState leaf that adds nothing beyond the inherited orderInfo.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

import com.quatetix.qingbeisen.entity.IOrderEntity

class CancelOrderState(orderInfo: IOrderEntity) : SuccessState(orderInfo)
