/*
 * Two payment channels; declaration order fixes each constant's ordinal.
 */
package com.quatetix.qingbeisen.entity

/**
 * The payment channel picked on the register page.
 */
enum class PayTypeEnum {
    ALI_PAY,
    WX_PAY
}
