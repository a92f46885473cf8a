/*
 * Checks how RequestUtils.request routes a request's outcome. A thrown exception, or a code other
 * than "000000", reaches the error callback as an ApiResponse.Error with a numeric code and a
 * message for the user. The code "000000" reaches the success callback with the response's data.
 */
package com.quatetix.qingbeisen.http

import com.quatetix.http.ApiResponse
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class RequestUtilsTest {
    /** Runs one request and returns the error it reports, or null on success. */
    private fun errorOf(request: suspend () -> ApiResponse<String>): ApiResponse.Error? {
        var error: ApiResponse.Error? = null
        var finished = false
        runBlocking {
            // join waits for the Job that request returns, so the callbacks have run before the
            // asserts; the last callback runs on failure too, which finished checks.
            RequestUtils.request(request, {}, { error = it }, { finished = true }).join()
        }
        assertEquals(true, finished)
        return error
    }

    @Test
    fun thrownExceptionsBecomeUserMessages() {
        // The HTTP status is kept as the code and appended to the message: 404 gives "服务器错误404".
        val http = errorOf { throw HttpException(Response.error<String>(404, "".toResponseBody())) }!!
        assertEquals(404, http.e.code())
        assertEquals("服务器错误404", http.e.message())

        // A host that cannot be resolved gets one fixed message, whatever text the exception
        // holds.
        assertEquals("网络异常", errorOf { throw UnknownHostException("host") }!!.e.message())

        // View models validate input by throwing inside the request; the text reaches the toast.
        val invalid = errorOf { throw Error("手机号格式不正确") }!!
        // With no status to carry, the code is -1 and the thrown message passes through unchanged.
        assertEquals(-1, invalid.e.code())
        assertEquals("手机号格式不正确", invalid.e.message())
    }

    @Test
    fun serverErrorCodeReachesOnError() {
        // The server's string code is parsed to an Int: "300001" becomes 300001.
        val error = errorOf { ApiResponse("300001", "订单不存在") }!!
        assertEquals(300001, error.e.code())
        assertEquals("订单不存在", error.e.message())
    }

    @Test
    fun successReachesOnSuccessWithData() {
        var data: String? = null
        runBlocking {
            // The success lambda reads res, whose value is the response's third argument, "x".
            RequestUtils.request({ ApiResponse("000000", "ok", "x") }, { data = res }, {}).join()
        }
        assertEquals("x", data)
    }
}
