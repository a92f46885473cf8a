/*
 * Formats amounts for display: whole values lose their decimals, so 5.0 gives "5", and others keep
 * two places in the default locale, so 5.456 gives "5.46".
 */
package com.quatetix.qingbeisen.utils

import android.annotation.SuppressLint

object MoneyUtils {
    /**
     * 格式化显示
     */
    @SuppressLint("DefaultLocale")
    fun Double.formatMoney(): String {
        return if (this % 1 == 0.0) {
            this.toInt().toString()
        } else {
            String.format("%.2f", this)
        }
    }

    // Plain-call form, as most callers use it: MoneyUtils.formatMoney(x).
    @JvmName("formatMoneyOf")
    fun formatMoney(value: Double): String = value.formatMoney()
}
