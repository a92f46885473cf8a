/*
 * Keeps one shared Coil ImageLoader, built lazily with double-checked locking, and uses it to
 * download an image and store it as a JPEG in the device's shared image collection.
 * saveImageToGalleryWithCoil first fetches and decodes through getImageLoader. It then switches to
 * the IO dispatcher to insert a MediaStore row and write the compressed bitmap into it. Every
 * failure along the way, from the request to the final write, surfaces as a thrown exception, so
 * callers must catch it.
 */
package com.quatetix.qingbeisen.ui.components

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

object ImageUtils {
    /**
     * Volatile so that a loader published by one thread inside the lock is seen by other threads
     * on the unlocked fast path.
     */
    @Volatile
    private var imageLoader: ImageLoader? = null

    /**
     * 全局共用一个 ImageLoader（共用内存与磁盘缓存）
     */
    fun getImageLoader(context: Context): ImageLoader =
        imageLoader ?: synchronized(this) {
            // Checked again under the lock because another thread may have built the loader while
            // this one waited. The application context keeps the cached loader from holding on to
            // an Activity.
            imageLoader ?: ImageLoader.Builder(context.applicationContext)
                .crossfade(false)
                .build()
                .also { imageLoader = it }
        }

    /**
     * 用 Coil 下载图片并保存到系统相册（Pictures 目录），文件名为 name.jpg
     * 失败时抛出异常
     */
    suspend fun saveImageToGalleryWithCoil(context: Context, name: String, url: String) {
        // Hardware bitmaps are turned off so the decoded image stays an ordinary in-memory bitmap
        // for the JPEG compression below.
        val request = ImageRequest.Builder(context)
            .data(url)
            .allowHardware(false)
            .build()
        // A success whose drawable is not a BitmapDrawable is rejected instead of saved. An error
        // result rethrows Coil's own throwable.
        val bitmap = when (val result = getImageLoader(context).execute(request)) {
            is SuccessResult -> (result.drawable as? BitmapDrawable)?.bitmap
                ?: throw IOException("图片格式不支持")
            is ErrorResult -> throw result.throwable
        }
        // The insert, the stream and the compression are blocking calls, so they run on the IO
        // dispatcher. The download above already suspends inside Coil.
        withContext(Dispatchers.IO) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "$name.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The RELATIVE_PATH column exists only from Android Q, so older versions
                    // insert the row without it.
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
            }
            val resolver = context.contentResolver
            // insert returns the new item's uri, or null when the row can't be created, which is
            // turned into an IOException.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IOException("无法创建相册文件")
            // A null stream means the new uri could not be opened for writing. use closes the
            // stream whether or not compress succeeds.
            resolver.openOutputStream(uri)?.use {
                // Quality 100 is the highest JPEG setting. compress reports failure by returning
                // false, and that is turned into an exception here.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)) throw IOException("图片保存失败")
            } ?: throw IOException("无法写入相册文件")
        }
    }
}
