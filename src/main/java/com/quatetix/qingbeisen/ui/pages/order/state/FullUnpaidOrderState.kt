/*
 * SuccessState leaf with no members of its own beyond orderInfo.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

import com.quatetix.qingbeisen.entity.IOrderEntity

class FullUnpaidOrderState(orderInfo: IOrderEntity) : SuccessState(orderInfo)
