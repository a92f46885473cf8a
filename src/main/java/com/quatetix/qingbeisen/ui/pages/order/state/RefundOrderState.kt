/*
 * Abstract SuccessState that groups the complete, reject and refunding states under one type.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

import com.quatetix.qingbeisen.entity.IOrderEntity

abstract class RefundOrderState(orderInfo: IOrderEntity) : SuccessState(orderInfo)
