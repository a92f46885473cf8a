/*
 * Supplies defaults for nullable strings, numbers and lists, each as an extension and as a
 * plain-call form that delegates to it.
 */
package com.quatetix.qingbeisen.utils

object NullSafeUtils {
    /**
     * 判空处理
     */
    fun String?.nullSafe(default: String = ""): String {
        return this ?: default
    }
    fun Int?.nullSafe(default: Int = 0): Int {
        return this ?: default
    }

    /**
     * Only null is replaced; NaN passes through unchanged.
     */
    fun Double?.nullSafe(default: Double = 0.00): Double {
        return this ?: default
    }

    fun Long?.nullSafe(default: Long = 0L): Long {
        return this ?: default
    }

    fun <T> List<T>?.nullSafe(default: List<T> = emptyList()): List<T> {
        return this ?: default
    }

    // Plain-call forms, as callers use them: NullSafeUtils.nullSafe(x).
    @JvmName("nullSafeString")
    fun nullSafe(value: String?, default: String = ""): String = value.nullSafe(default)
    /**
     * Each plain form needs its own JVM name, because Int?.nullSafe(default) and nullSafe(value,
     * default) would otherwise both compile to nullSafe(Integer, int) and clash.
     */
    @JvmName("nullSafeInt")
    fun nullSafe(value: Int?, default: Int = 0): Int = value.nullSafe(default)
    @JvmName("nullSafeDouble")
    fun nullSafe(value: Double?, default: Double = 0.00): Double = value.nullSafe(default)
    @JvmName("nullSafeLong")
    fun nullSafe(value: Long?, default: Long = 0L): Long = value.nullSafe(default)
    @JvmName("nullSafeList")
    fun <T> nullSafe(value: List<T>?, default: List<T> = emptyList()): List<T> = value.nullSafe(default)
}
