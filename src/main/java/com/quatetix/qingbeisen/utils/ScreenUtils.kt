/*
 * Converts a dp value to pixels with the context's display metrics, so 8f at density 2.0 gives
 * 16f.
 */
package com.quatetix.qingbeisen.utils

import android.content.Context
import android.util.TypedValue

object ScreenUtils {
    /**
     * dp和px转换
     */
    fun Float.dp2Px(context: Context): Float {
        val displayMetrics = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, displayMetrics)
    }
}
