/*
 * Starts a uCrop session for the picture selector's crop step. It loads images through
 * CoilUCropImageEngine on the given scope and colours the toolbar, status bar and background with
 * the app theme.
 */
package com.quatetix.qingbeisen.picker.media

import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.Fragment
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.ui.theme.colorUnderTheme
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.CoroutineScope

class CoilCropFileEngine(val scope: CoroutineScope, val ratioX: Float, val ratioY: Float) :
    CropFileEngine {
    override fun onStartCrop(
        fragment: Fragment,
        srcUri: Uri,
        destinationUri: Uri,
        dataSource: ArrayList<String>,
        requestCode: Int
    ) {
        val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
        uCrop.setImageEngine(CoilUCropImageEngine(scope))

        // Fixes the crop frame to ratioX:ratioY; Picker passes 1 and 1, so its avatar crop is
        // square.
        uCrop.withAspectRatio(ratioX, ratioY)

        val options = UCrop.Options()
        options.setToolbarColor(colorTheme.toArgb()) //工具栏颜色值
        options.setStatusBarColor(colorTheme.toArgb()) //状态栏颜色值
        options.setToolbarWidgetColor(Color.White.toArgb()) //工具栏中小控件（按钮、文字）的颜色
        options.setRootViewBackgroundColor(colorUnderTheme.toArgb())
        uCrop.withOptions(options)

        // Starting against the fragment sends the crop result back to that fragment.
        uCrop.start(fragment.requireActivity(), fragment)
    }
}
