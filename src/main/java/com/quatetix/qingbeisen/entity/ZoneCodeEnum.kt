/*
 * Defines two fixed zone code constants, Z0001 and Z0002, in declaration order.
 */
package com.quatetix.qingbeisen.entity

enum class ZoneCodeEnum {
    Z0001,
    Z0002
}
