/*
 * Implements the picture selector's image engine with Coil. Each override builds an ImageRequest
 * that targets the given ImageView through the shared load helper. The overrides differ only in
 * decode size, corner rounding and placeholder. All requests go to the ImageLoader from ImageUtils
 * and run asynchronously.
 */
package com.quatetix.qingbeisen.picker.media

import android.content.Context
import android.widget.ImageView
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.luck.picture.lib.engine.ImageEngine
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.ui.components.ImageUtils

/**
 * PictureSelector 的图片加载引擎，用 Coil 加载（与页面共用 ImageUtils 的 ImageLoader）
 */
class CoilEngine : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        load(context, url, imageView) {}
    }

    /**
     * maxWidth and maxHeight become the decode size, so Coil scales the image down before it
     * reaches the view.
     */
    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        load(context, url, imageView) { size(maxWidth, maxHeight) }
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        load(context, url, imageView) {
            size(180, 180)
            // Coil takes the corner radius in pixels, so this 8f is not scaled by screen density.
            transformations(RoundedCornersTransformation(8f))
            placeholder(R.drawable.ic_placeholder)
        }
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        load(context, url, imageView) {
            size(200, 200)
            placeholder(R.drawable.ic_placeholder)
        }
    }

    /**
     * Pausing and resuming are no-ops, so requests keep loading while the list scrolls.
     */
    override fun pauseRequests(context: Context) {}

    override fun resumeRequests(context: Context) {}

    private fun load(context: Context, url: String, imageView: ImageView, block: ImageRequest.Builder.() -> Unit) {
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(imageView)
            .apply(block)
            .build()
        // enqueue returns at once; the image is set on the view when loading completes.
        ImageUtils.getImageLoader(context).enqueue(request)
    }
}
