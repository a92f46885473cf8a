/*
 * Abstract SuccessState that lets one type check match both PreUnpaid states.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

import com.quatetix.qingbeisen.entity.IOrderEntity

abstract class PreOrderState(orderInfo: IOrderEntity) : SuccessState(orderInfo)
