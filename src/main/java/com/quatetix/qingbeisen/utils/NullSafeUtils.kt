package com.quatetix.qingbeisen.utils

object NullSafeUtils {
    /**
     * 判空处理
     */
    fun String?.nullSafe(default: String = ""): String {
        // Each overload returns a non-null receiver unchanged, so blank strings and empty lists
        // are not replaced.
        return this ?: default
    }
    fun Int?.nullSafe(default: Int = 0): Int {
        return this ?: default
    }

    fun Double?.nullSafe(default: Double = 0.00): Double {
        return this ?: default
    }

    fun Long?.nullSafe(default: Long = 0L): Long {
        return this ?: default
    }

    fun <T> List<T>?.nullSafe(default: List<T> = emptyList()): List<T> {
        return this ?: default
    }
}
