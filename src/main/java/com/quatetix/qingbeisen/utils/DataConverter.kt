/*
 * Maps between the backend's integer flags and Boolean; boolValue(intValue(b)) returns b for both
 * values.
 */
package com.quatetix.qingbeisen.utils

/**
 * Converts between the 0/1 flags of the backend and Boolean. Only 1 counts as true; null is false.
 */
object DataConverter {
    fun boolValue(v: Int?): Boolean = v == 1

    fun intValue(b: Boolean): Int = if (b) 1 else 0
}
