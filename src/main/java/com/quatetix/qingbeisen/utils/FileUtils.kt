package com.quatetix.qingbeisen.utils

import android.net.Uri
import android.util.ArrayMap
import android.util.Log
import com.quatetix.qingbeisen.MyApplication
import com.quatetix.qingbeisen.http.request.GetFileSignReq
import java.io.File
import java.io.FileOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object FileUtils {
    fun String.toFile(): File {
        return File(this)
    }

    /**
     * 将Content Uri(content://)转为本地文件路径
     */
    suspend fun String.contentUriConverter(): String {
        if (!startsWith("content://")) {
            Log.d("contentUriConverter", "无需转换 $this")
            return this
        }
        Log.d("contentUriConverter", "需要转换 $this")

        val myApplication = MyApplication.getInstance()

        // 在缓存目录创建临时文件
        val tempFile = File(myApplication.cacheDir, "${System.currentTimeMillis()}.png")

        val inputStream = myApplication.contentResolver.openInputStream(Uri.parse(this))
        // use closes the stream even when copying throws; a null stream copies nothing.
        inputStream.use { input ->
            // 将数据写入到临时文件中
            FileOutputStream(tempFile).use { output ->
                // 检查输入流是否为 null，将输入流中的所有字节复制到输出流中，完成数据转换
                input?.copyTo(output)
            }
        }
        // 拿到临时文件的绝对路径
        return tempFile.absolutePath
    }

    /**
     * 创建上传数据
     */
    suspend fun createUploadReq(
        path: String,
        signReq: GetFileSignReq,
        signCode: String
    ): ArrayMap<String, RequestBody> {
        val file = path.contentUriConverter().toFile()
        return createUploadReq(file, signReq, signCode)
    }

    /**
     * 创建上传数据
     */
    fun createUploadReq(
        file: File,
        signReq: GetFileSignReq,
        signCode: String
    ): ArrayMap<String, RequestBody> {
        val dataBody = ArrayMap<String, RequestBody>()
        val body = file.asRequestBody("image/png".toMediaTypeOrNull())
        dataBody["files\";filename=\"${file.name}"] = body
        dataBody["imageType"] =
            signReq.imageType.toRequestBody("text/plain".toMediaTypeOrNull())
        dataBody["memberNo"] = signReq.memberNo?.let {
            it.toRequestBody("text/plain".toMediaTypeOrNull())
        }
        dataBody["systemSource"] =
            signReq.systemSource.toRequestBody("text/plain".toMediaTypeOrNull())
        dataBody["stringStamp"] =
            signReq.stringStamp.toRequestBody("text/plain".toMediaTypeOrNull())
        dataBody["sign"] = signCode.toRequestBody("text/plain".toMediaTypeOrNull())
        return dataBody
    }

    // Plain-call form, as a caller uses it: FileUtils.contentUriConverter(path).
    @JvmName("contentUriConverterOf")
    suspend fun contentUriConverter(value: String): String = value.contentUriConverter()
}
