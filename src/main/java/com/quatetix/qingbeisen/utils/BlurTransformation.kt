/*
 * Blurs a Coil image in three steps: it shrinks the bitmap by sampling, reads the pixels into an
 * IntArray, and runs three rounds of box blurs. Each round does a horizontal pass from pixels into
 * buffer and then a vertical pass from buffer back into pixels, so after every round the result is
 * in pixels. Repeated box blurs come close to a Gaussian, and each pass costs the same whatever
 * the radius.
 */
package com.quatetix.qingbeisen.utils

import android.content.Context
import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

/**
 * Coil 高斯模糊（近似：三遍盒式模糊）变换
 * @param radius 模糊半径（像素）
 * @param sampling 先按此倍数缩小再模糊，越大越快越糊
 */
class BlurTransformation(
    private val context: Context,
    private val radius: Int = 10,
    private val sampling: Int = 1,
) : Transformation {

    /**
     * Coil uses cacheKey to tell cached results apart, so radius and sampling are part of the key;
     * this keeps a radius-10 blur from being served for a radius-20 request.
     */
    override val cacheKey: String = "${BlurTransformation::class.java.name}-$radius-$sampling"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // Integer division can give zero for tiny inputs, hence the floor of 1. For example, a
        // 100x60 bitmap with sampling 2 gives 50x30, and a 1x1 bitmap with sampling 4 still gives
        // 1x1.
        val width = (input.width / sampling).coerceAtLeast(1)
        val height = (input.height / sampling).coerceAtLeast(1)
        val scaled = if (sampling == 1) input else Bitmap.createScaledBitmap(input, width, height, true)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(pixels.size)
        repeat(3) {
            boxBlur(pixels, buffer, width, height, radius, horizontal = true)
            boxBlur(buffer, pixels, width, height, radius, horizontal = false)
        }
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        output.setPixels(pixels, 0, width, 0, 0, width, height)
        return output
    }

    /** 一维滑动窗口平均，逐行（horizontal）或逐列 */
    private fun boxBlur(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        // lines is the number of rows or columns to blur, and len is the length of each one.
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        // With r = 10, div = 21: every output channel is the sum over 21 neighbours divided by 21,
        // truncated toward zero.
        val div = 2 * r + 1
        for (line in 0 until lines) {
            var a = 0; var red = 0; var g = 0; var b = 0
            fun at(i: Int): Int {
                // Indices past either edge are clamped to the edge pixel. At i = 0 with r = 10,
                // pixel 0 is counted 11 times in the first window.
                val c = i.coerceIn(0, len - 1)
                return if (horizontal) src[line * w + c] else src[c * w + line]
            }
            for (i in -r..r) {
                val p = at(i)
                // ushr keeps alpha unsigned. With shr, an opaque pixel would give a negative
                // value.
                a += p ushr 24; red += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
            }
            for (i in 0 until len) {
                val idx = if (horizontal) line * w + i else i * w + line
                dst[idx] = ((a / div) shl 24) or ((red / div) shl 16) or ((g / div) shl 8) or (b / div)
                // After writing position i, the window slides by one: it adds the pixel at i+r+1
                // and drops the pixel at i-r, so the window for i+1 covers i+1-r..i+1+r.
                val pIn = at(i + r + 1)
                val pOut = at(i - r)
                a += (pIn ushr 24) - (pOut ushr 24)
                red += ((pIn shr 16) and 0xFF) - ((pOut shr 16) and 0xFF)
                g += ((pIn shr 8) and 0xFF) - ((pOut shr 8) and 0xFF)
                b += (pIn and 0xFF) - (pOut and 0xFF)
            }
        }
    }
}
