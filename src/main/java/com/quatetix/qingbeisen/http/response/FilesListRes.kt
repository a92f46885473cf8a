/*
 * Holds the file-list response body and turns it into a Success or Error result through get().
 * Moshi fills fileListMap, the "message" text and code, each with a default when the key is
 * absent. get() turns a code of zero into Success with the message and list, and any other code
 * into an Error that wraps an ApiException.
 */
package com.quatetix.qingbeisen.http.response

import com.quatetix.http.ApiException
import com.quatetix.qingbeisen.entity.FileResEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class FilesListRes(
    val fileListMap: List<FileResEntity> = mutableListOf(),
    @Json(name = "message") val _message: String = "",
    val code: String = "000000"
) {

    /**
     * 解析异常 error也是不能为null
     */
    data class Error(val e: ApiException) : FilesListRes()

    data class Success(
        val message: String,
        val res: List<FileResEntity>
    ) : FilesListRes()

    /**
     * 根据 code 返回 Success 或 Error, 过程中的异常也会包装成 Error 返回.
     */
    fun get(): FilesListRes {
        return try {
            // A code that is not numeric parses to null and counts as 0, so "000000" and "abc"
            // both give Success.
            if ((code.toIntOrNull() ?: 0) == 0) {
                Success(_message, fileListMap)
            } else {
                Error(ApiException(code.toIntOrNull() ?: -1, _message))
            }
        } catch (e: Exception) {
            if (e is ApiException) {

                Error(e)
            } else {
                // Any exception that is not an ApiException is wrapped with code -1 and its
                // message, or a fixed text when the message is null.
                Error(ApiException(-1, e.message ?: "未知异常"))
            }
        }
    }
}
