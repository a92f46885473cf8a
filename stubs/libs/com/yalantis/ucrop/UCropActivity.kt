// Stand-in for the uCrop fork of PictureSelector (com.yalantis.ucrop), written from this app's callers, not
// from the real library: the real one is not served by any registry reachable here.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The crop screen: decodes the input image, cuts the largest centred rectangle of the asked aspect
 * ratio out of it and shows the result. "完成" writes it to the output Uri and returns RESULT_OK with
 * the output Uri, size, ratio and offsets; "取消" or back returns RESULT_CANCELED; a failure returns
 * [UCrop.RESULT_ERROR] with the Throwable under [UCrop.EXTRA_ERROR].
 */
class UCropActivity : Activity() {

    private var cropped: Bitmap? = null
    private var offsetX = 0
    private var offsetY = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        val toolbarColor = extras.getInt(UCrop.EXTRA_TOOL_BAR_COLOR, Color.BLACK)
        val widgetColor = extras.getInt(UCrop.EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, Color.WHITE)
        @Suppress("DEPRECATION")
        window.statusBarColor = extras.getInt(UCrop.EXTRA_STATUS_BAR_COLOR, toolbarColor)

        val image = ImageView(this)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        val body = FrameLayout(this)
        body.setBackgroundColor(extras.getInt(UCrop.EXTRA_UCROP_ROOT_VIEW_BACKGROUND_COLOR, Color.BLACK))
        body.addView(image, FrameLayout.LayoutParams(MATCH, MATCH))

        val bar = LinearLayout(this)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.setBackgroundColor(toolbarColor)
        val pad = (16 * resources.displayMetrics.density).toInt()
        fun button(text: String, gravity: Int, onClick: () -> Unit) = TextView(this).apply {
            this.text = text
            this.gravity = gravity or Gravity.CENTER_VERTICAL
            setTextColor(widgetColor)
            textSize = 16f
            setPadding(pad, pad, pad, pad)
            setOnClickListener { onClick() }
        }
        bar.addView(button("取消", Gravity.START) { cancel() }, LinearLayout.LayoutParams(0, WRAP, 1f))
        bar.addView(button("完成", Gravity.END) { finishCrop() }, LinearLayout.LayoutParams(0, WRAP, 1f))

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(bar, LinearLayout.LayoutParams(MATCH, WRAP))
        root.addView(body, LinearLayout.LayoutParams(MATCH, 0, 1f))
        setContentView(root)

        try {
            // The crop is fixed to the largest centred rectangle. The real UCropActivity lets the
            // user drag, zoom and rotate the image under a crop frame before confirming.
            val bitmap = crop(decode(inputUri()), extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f),
                extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f))
            cropped = bitmap
            image.setImageBitmap(bitmap)
        } catch (e: Throwable) {
            fail(e)
        }
    }

    private fun inputUri(): Uri =
        @Suppress("DEPRECATION")
        intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI) ?: throw IllegalArgumentException("no input Uri")

    private fun outputUri(): Uri =
        @Suppress("DEPRECATION")
        intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI) ?: throw IllegalArgumentException("no output Uri")

    /** Decodes [uri], sampled down so that neither side exceeds [MAX_DECODE_SIZE], upright per its EXIF. */
    private fun decode(uri: Uri): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= MAX_DECODE_SIZE || bounds.outHeight / (sample * 2) >= MAX_DECODE_SIZE) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val bitmap = open(uri).use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IllegalArgumentException("cannot decode $uri")
        val degrees = try {
            open(uri).use {
                when (ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                    else -> 0f
                }
            }
        } catch (e: Exception) {
            0f
        }
        if (degrees == 0f) return bitmap
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun open(uri: Uri) =
        contentResolver.openInputStream(uri) ?: throw IllegalArgumentException("cannot open $uri")

    /** The largest centred rectangle of ratio [x]:[y] (the whole image when no ratio was asked). */
    private fun crop(source: Bitmap, x: Float, y: Float): Bitmap {
        if (x <= 0f || y <= 0f) return source
        var width = source.width
        var height = (width * y / x).toInt()
        if (height > source.height) {
            height = source.height
            width = (height * x / y).toInt()
        }
        width = width.coerceIn(1, source.width)
        height = height.coerceIn(1, source.height)
        offsetX = (source.width - width) / 2
        offsetY = (source.height - height) / 2
        return Bitmap.createBitmap(source, offsetX, offsetY, width, height)
    }

    private fun finishCrop() {
        val bitmap = cropped ?: return
        try {
            val output = outputUri()
            val path = output.toString().lowercase()
            val format = when {
                path.endsWith(".png") -> Bitmap.CompressFormat.PNG
                path.endsWith(".webp") -> @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
                else -> Bitmap.CompressFormat.JPEG
            }
            val stream = contentResolver.openOutputStream(output) ?: throw IllegalArgumentException("cannot write $output")
            stream.use { bitmap.compress(format, QUALITY, it) }
            setResult(RESULT_OK, Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, bitmap.width.toFloat() / bitmap.height)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, bitmap.width)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, bitmap.height)
                .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_X, offsetX)
                .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_Y, offsetY))
            finish()
        } catch (e: Throwable) {
            fail(e)
        }
    }

    private fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun fail(e: Throwable) {
        setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, e))
        finish()
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
        const val MAX_DECODE_SIZE = 2048
        const val QUALITY = 90
    }
}
