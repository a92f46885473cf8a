/*
 * Holds the upload-sign request; its timestamp is formatted in the default locale when the object
 * is created, and init copies the logged-in member number.
 */
package com.quatetix.qingbeisen.http.request

import com.quatetix.qingbeisen.utils.DataUtils
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * @description 获取文件上传标识
 */
@JsonClass(generateAdapter = true)
class GetFileSignReq (
    var systemSource: String = "tps",
    var stringStamp: String = SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss",
        Locale.getDefault()
    ).format(System.currentTimeMillis()),
    var imageType: String = "jpg"
){
    var memberNo:String? = null
    init {
        // The result is null when there is no login info, and an empty string if reading it
        // throws.
        memberNo = try { DataUtils.loginInfoObj?.memberNo }catch (e: Exception){""}
    }
}
