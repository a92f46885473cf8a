// Stand-in for AndroidAutoSize (me.jessyan.autosize), written from this app's callers, not from the
// real library: the real one is not served by any registry reachable here.
package me.jessyan.autosize

import android.content.res.Resources
import android.util.DisplayMetrics

object AutoSizeCompat {

    /**
     * Rewrites the density of [resources] so that the screen's width (or height when [isBaseOnWidth]
     * is false) spans [sizeInDp] dp: density = screen pixels / sizeInDp, the font density keeps the
     * user's font scale on top of it, and densityDpi follows the new density.
     */
    @JvmStatic
    fun autoConvertDensity(resources: Resources, sizeInDp: Float, isBaseOnWidth: Boolean) {
        if (sizeInDp <= 0f) return
        val metrics = resources.displayMetrics
        val screenPx = if (isBaseOnWidth) metrics.widthPixels else metrics.heightPixels
        if (screenPx <= 0) return
        val density = screenPx / sizeInDp
        val fontScale = resources.configuration.fontScale.takeIf { it > 0f } ?: 1f
        @Suppress("DEPRECATION")
        metrics.scaledDensity = density * fontScale
        // Only the DisplayMetrics change here. The real AutoSize also updates the configuration's
        // screen width and height in dp.
        metrics.density = density
        metrics.densityDpi = (density * DisplayMetrics.DENSITY_DEFAULT).toInt()
    }
}
