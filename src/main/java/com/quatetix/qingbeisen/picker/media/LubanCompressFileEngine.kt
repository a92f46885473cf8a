/*
 * Compresses picked images with Luban into the app cache directory. It reports each result to the
 * picture selector as a pair of source and output path.
 */
package com.quatetix.qingbeisen.picker.media

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class LubanCompressFileEngine : CompressFileEngine {
    override fun onStartCompress(
        context: Context?,
        source: ArrayList<Uri>?,
        call: OnKeyValueResultCallbackListener?
    ) {
        val path = context?.cacheDir?.path
        // Luban leaves files of 100 KB or less uncompressed (ignoreBy). Each image's outcome comes
        // back separately through the listener.
        Luban.with(context)
            .load(source)
            .ignoreBy(100)
            .setTargetDir(path)
            .setCompressListener(object : OnNewCompressListener {
                override fun onStart() {}
                override fun onSuccess(source: String?, compressFile: File?) {
                    call?.onCallback(source, compressFile?.absolutePath)
                }

                override fun onError(source: String?, e: Throwable?) {
                    // A failure still answers for that source, with a null path in place of a
                    // compressed file.
                    call?.onCallback(source, null)
                }
            })
            .launch()
    }

}
