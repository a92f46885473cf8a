/*
 * Turns the callback-based RequestUtils.request into a suspend call for PagingSource subclasses,
 * so their load code can wait for a network response directly and get either its value or a thrown
 * exception.
 */
package com.quatetix.qingbeisen.base

import android.util.Log
import androidx.paging.PagingSource
import com.quatetix.http.ApiResponse
import com.quatetix.qingbeisen.http.RequestUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

abstract class BaseSource<K : Any, V : Any> : PagingSource<K, V>() {
    /** 挂起执行网络请求，成功返回结果，失败抛出异常 */
    protected suspend fun <V : Any> request(function: suspend () -> ApiResponse<V?>): V {
        // Suspends until one callback fires: success resumes with the non-null result, failure
        // logs and then resumes with the exception, and the finally callback does nothing.
        return suspendCoroutine { continuation ->
            RequestUtils.request(function, {
                continuation.resume(res!!)
            }, {
                Log.e(this::class.simpleName, e.message(), e)
                continuation.resumeWithException(e)
            }, {})
        }
    }
}
