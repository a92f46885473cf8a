/*
 * Abstract OrderDetailState base that stores the order entity for every subclass.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

import com.quatetix.qingbeisen.entity.IOrderEntity

abstract class SuccessState(val orderInfo: IOrderEntity) : OrderDetailState
