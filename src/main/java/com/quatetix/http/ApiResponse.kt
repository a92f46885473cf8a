/*
 * Wraps a decoded server reply and get() turns it into a Success or Error result. A code of zero,
 * or one that isn't a number, succeeds. Any other code fails with an ApiException, and code 100001
 * also posts a LoginEvent on the default EventBus.
 */
package com.quatetix.http

import com.quatetix.http.event.LoginEvent
import com.squareup.moshi.JsonClass
import org.greenrobot.eventbus.EventBus

@JsonClass(generateAdapter = true)
open class ApiResponse<out T>(
    private var code: String = "000000",
    private var msg: String? = "",
    private var data: @UnsafeVariance T? = null
) {
    fun get(): ApiResponse<T> {
        return try {
            // toIntOrNull maps "000000" to 0 and "abc" to null, which becomes 0, so both replies
            // succeed.
            if ((code.toIntOrNull() ?: 0) == 0) {
                if (data == null) {
                    // With no data, res is null, as the callers' nullable T allows.
                    @Suppress("UNCHECKED_CAST")
                    Success(msg ?: "", data as T)
                } else {
                    Success(msg ?: "", data!!)
                }
            } else {
                if (code.toIntOrNull() == 100001) {
                    EventBus.getDefault().post(LoginEvent())
                }

                val apiException = ApiException(code.toIntOrNull() ?: -1, msg ?: "")
                Error(apiException)
            }
        } catch (e: Exception) {
            if (e is ApiException) {
                Error(e)
            } else {
                // Other exceptions become code -1 with their own message or a fixed fallback text.
                Error(ApiException(-1, e.message ?: "未知异常"))
            }
        }
    }

    data class Success<out T>(val message: String, val res: T) : ApiResponse<T>()
    data class Error(val e: ApiException) : ApiResponse<Nothing>()
}
