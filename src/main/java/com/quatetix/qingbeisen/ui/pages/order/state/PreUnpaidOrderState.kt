/*
 * PreOrderState leaf, set apart from the final variant only by its type.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

import com.quatetix.qingbeisen.entity.IOrderEntity

class PreUnpaidOrderState(orderInfo: IOrderEntity) : PreOrderState(orderInfo)
