/*
 * PreOrderState leaf, so an is PreOrderState check also matches it.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

import com.quatetix.qingbeisen.entity.IOrderEntity

class PreUnpaidFinalOrderState(orderInfo: IOrderEntity) : PreOrderState(orderInfo)
