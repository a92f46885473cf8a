/*
 * Another SuccessState leaf; code can tell it apart only by its type.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

import com.quatetix.qingbeisen.entity.IOrderEntity

class CompleteOrderState(orderInfo: IOrderEntity) : SuccessState(orderInfo)
