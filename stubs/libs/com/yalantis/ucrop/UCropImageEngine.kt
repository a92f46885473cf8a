// Stand-in for the uCrop fork of PictureSelector (com.yalantis.ucrop), written from this app's callers, not
// from the real library: the real one is not served by any registry reachable here.
package com.yalantis.ucrop

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView

/** Image loading handed to the crop screen by the app (see [UCrop.setImageEngine]). */
interface UCropImageEngine {

    /** Loads the image at [url] into [imageView]. */
    fun loadImage(context: Context, url: String, imageView: ImageView)

    /** Loads [url] as a bitmap no larger than [maxWidth] x [maxHeight] and hands it to [call]. */
    fun loadImage(context: Context, url: Uri, maxWidth: Int, maxHeight: Int, call: OnCallbackListener<Bitmap>)

    fun interface OnCallbackListener<T> {
        fun onCall(data: T)
    }
}
