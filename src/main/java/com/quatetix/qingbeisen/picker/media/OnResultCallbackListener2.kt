/*
 * Adapts the picture selector's result callback. On the IO dispatcher it turns each item's
 * available path into a string with FileUtils.contentUriConverter, then passes the list to
 * onResult2.
 */
package com.quatetix.qingbeisen.picker.media

import com.quatetix.qingbeisen.utils.FileUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class OnResultCallbackListener2(val scope: CoroutineScope) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        scope.launch(Dispatchers.IO) {
            // A null result is reported as an empty list.
            if (result == null) {
                onResult2(listOf())
                return@launch
            }
            onResult2(result.map {
                FileUtils.contentUriConverter(it.availablePath)
            })
        }
    }

    /**
     * Runs inside an IO-dispatcher coroutine, so implementations must switch threads before
     * touching the UI.
     */
    abstract fun onResult2(result: List<String>)
}
