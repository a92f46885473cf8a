/*
 * Builds three preset PictureSelector image galleries. Each picks one image, shows a camera tile,
 * loads images with CoilEngine, compresses them with LubanCompressFileEngine and hands results to
 * an OnResultCallbackListener2. The ID-card and avatar pickers colour the title bar with
 * colorTheme, and only the avatar picker adds a crop step.
 */
package com.quatetix.qingbeisen.picker.media

import android.content.Context
import androidx.compose.ui.graphics.toArgb
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.TitleBarStyle
import kotlinx.coroutines.CoroutineScope

object Picker {
    fun createIdCardPicker(context: Context, callback: OnResultCallbackListener2) {
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(true)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setCompressEngine(LubanCompressFileEngine())
            .setImageEngine(CoilEngine())
            .setSelectorUIStyle(PictureSelectorStyle().apply {
                titleBarStyle = TitleBarStyle().apply {
                    titleBackgroundColor = colorTheme.toArgb()
                }
            })
            .forResult(callback)
    }

    /**
     * Same as the ID-card picker, but keeps the library's default selector style.
     */
    fun createFeedbackPicker(context: Context, callback: OnResultCallbackListener2) {
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(true)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setCompressEngine(LubanCompressFileEngine())
            .setImageEngine(CoilEngine())
            .forResult(callback)
    }

    /**
     * scope drives the crop engine's image loading and is separate from the scope held by
     * callback.
     */
    fun createAvatarPicker(
        context: Context,
        scope: CoroutineScope,
        callback: OnResultCallbackListener2
    ) {
        // The crop engine gets a 1:1 ratio, so the avatar crop frame is square.
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(true)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setImageEngine(CoilEngine())
            .setSelectorUIStyle(PictureSelectorStyle().apply {
                titleBarStyle = TitleBarStyle().apply {
                    titleBackgroundColor = colorTheme.toArgb()
                }
            })
            .setCompressEngine(LubanCompressFileEngine())
            .setCropEngine(CoilCropFileEngine(scope, 1F, 1F))
            .forResult(callback)
    }
}
