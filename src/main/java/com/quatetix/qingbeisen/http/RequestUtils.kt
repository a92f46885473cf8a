/*
 * Runs suspend API calls in coroutines and passes each outcome to caller callbacks. A success or
 * error result goes to onSuccess or onError. Any thrown failure is mapped to an ApiException,
 * wrapped in an error result and sent to the same onError. onFinally runs last either way. request
 * uses a private single-thread scope and returns its Job, while requestFiles runs on
 * Dispatchers.IO in a scope the caller supplies and returns nothing.
 */
package com.quatetix.qingbeisen.http

import com.quatetix.http.ApiException
import com.quatetix.http.ApiResponse
import com.quatetix.qingbeisen.http.response.FilesListRes
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import retrofit2.HttpException

object RequestUtils {

    // Single worker thread shared by all request() calls
    private val customThreadPool: ExecutorCoroutineDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    /**
     * Coroutines launched here, and all their callbacks, run on that one worker thread rather than
     * the caller's thread.
     */
    private val customScope = CoroutineScope(customThreadPool)

    /**
     * Callers can cancel the returned Job; the resulting CancellationException is caught below and
     * still delivered to onError with the sentinel code.
     */
    fun <T> request(
        request: suspend () -> ApiResponse<out T>,
        onSuccess: ApiResponse.Success<out T>.(ApiResponse.Success<out T>) -> Unit,
        onError: ApiResponse.Error.(ApiResponse.Error) -> Unit,
        onFinally: () -> Unit = {}
    ):Job{
        return customScope.launch {
            try {
                // Each callback gets the result as both receiver and argument, so callers may use
                // either this or the parameter.
                when (val res = request().get()) {
                    is ApiResponse.Success -> res.onSuccess(res)
                    is ApiResponse.Error -> res.onError(res)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // Each failure type becomes a code plus a message; for example, an HTTP 404 gives
                // code 404, while network, timeout, parsing and unknown failures all share code -1
                // and differ only in message.
                val apiException = when (e) {
                    is HttpException -> {
                        ApiException(e.code(),"服务器错误${e.code()}")
                    }

                    is UnknownHostException -> {
                        ApiException(-1,"网络异常")
                    }

                    is SocketTimeoutException -> {
                        // Uses the exception's own message when it has one, otherwise a fixed
                        // fallback text.
                        ApiException(-1,e.message ?: "网络超时")
                    }

                    is JsonDataException,
                    is JsonEncodingException -> {
                        ApiException(-1,e.message ?: "返回数据异常")
                    }

                    // Cancellation is reported with a sentinel code and no message
                    is CancellationException ->{
                        ApiException(Integer.MIN_VALUE,"")
                    }

                    else -> {
                        ApiException(-1,e.message ?: "未知异常")
                    }
                }
                // Thrown failures reach the same onError as server-reported errors, so callers
                // handle both in one place.
                ApiResponse.Error(apiException).let { it.onError(it) }
            } finally {
                // Runs after onSuccess or onError, including when the request was cancelled or a
                // callback threw.
                onFinally()
            }
        }
    }

    /**
     * Same flow as request but typed for FilesListRes; since no Job is returned, it can only be
     * cancelled through the caller's scope.
     */
    fun requestFiles(
        scope: CoroutineScope,
        request: suspend () -> FilesListRes,
        onSuccess: FilesListRes.Success.(FilesListRes.Success) -> Unit,
        onError: FilesListRes.Error.(FilesListRes.Error) -> Unit,
        onFinally: () -> Unit = {}
    ) {
        // Callbacks run on an IO dispatcher thread, not on the calling thread.
        scope.launch(Dispatchers.IO) {
            try {
                when (val res = request().get()) {
                    is FilesListRes.Success -> res.onSuccess(res)
                    is FilesListRes.Error -> res.onError(res)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Only Exception is caught here, so an Error escapes without onError;
                // UnknownHostException has no own case and falls to else with code -1.
                val apiException = when (e) {
                    is HttpException -> {
                        // Keeps the HTTP status code and uses the exception's status message
                        // instead of a fixed text.
                        ApiException(e.code(), e.message())
                    }

                    is SocketTimeoutException -> {
                        ApiException(-1, e.message ?: "网络超时")
                    }

                    is JsonDataException,
                    is JsonEncodingException -> {
                        ApiException(-1, e.message ?: "返回数据异常")
                    }

                    // Cancellation is reported with a sentinel code and no message
                    is CancellationException -> {
                        ApiException(Integer.MIN_VALUE, "")
                    }

                    else -> {
                        ApiException(-1, e.message ?: "未知异常")
                    }
                }
                FilesListRes.Error(apiException).let { it.onError(it) }
            } finally {
                onFinally()
            }
        }
    }

}
