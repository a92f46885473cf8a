/*
 * Exception carrying a numeric code and message text, read through code() and message().
 */
package com.quatetix.http

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiException(
    private val code: Int,
    private val msg: String
) : Exception() {
    fun code(): Int {
        return code
    }

    fun message(): String {
        return msg
    }
}
