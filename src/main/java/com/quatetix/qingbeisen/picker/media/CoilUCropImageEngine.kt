/*
 * Loads images for the crop screen with Coil in two ways. One loads straight into an ImageView;
 * the other decodes a Bitmap and hands it to a callback. The bitmap path runs in the supplied
 * coroutine scope, so cancelling that scope drops pending loads and their callbacks.
 */
package com.quatetix.qingbeisen.picker.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.quatetix.qingbeisen.ui.components.ImageUtils
import com.yalantis.ucrop.UCropImageEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 裁剪页的图片加载引擎，用 Coil 加载；位图在 scope 中解码后回调
 */
class CoilUCropImageEngine(private val scope: CoroutineScope) : UCropImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(imageView)
            .build()
        ImageUtils.getImageLoader(context).enqueue(request)
    }

    override fun loadImage(
        context: Context,
        url: Uri,
        maxWidth: Int,
        maxHeight: Int,
        call: UCropImageEngine.OnCallbackListener<Bitmap>
    ) {
        scope.launch {
            val request = ImageRequest.Builder(context)
                .data(url)
                .size(maxWidth, maxHeight)
                .allowHardware(false)
                .build()
            // execute suspends until loading ends and reports failure as an ErrorResult, not an
            // exception. The casts below turn that, or any drawable that isn't a BitmapDrawable,
            // into null.
            val result = ImageUtils.getImageLoader(context).execute(request)
            // 加载失败时不回调
            val bitmap = ((result as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
            if (bitmap != null) call.onCall(bitmap)
        }
    }
}
