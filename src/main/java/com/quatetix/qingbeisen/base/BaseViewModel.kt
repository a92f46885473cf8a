/*
 * Common base for screen ViewModels that exposes a lazily created API service, a refresh
 * StateFlow, a Compose loading State and a toast SharedFlow. Each of these is written from a
 * coroutine launched in viewModelScope, so pending updates stop when the ViewModel is cleared.
 * Subclasses start network calls through request, which passes their callbacks to RequestUtils and
 * returns the Job.
 */
package com.quatetix.qingbeisen.base

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quatetix.http.ApiManager
import com.quatetix.http.ApiResponse
import com.quatetix.qingbeisen.http.APIService
import com.quatetix.qingbeisen.http.RequestUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {
    /** 网络服务接口 */
    val api by lazy { ApiManager.create(APIService::class.java) }

    /** 刷新状态 */
    protected val _isRefresh = MutableStateFlow(false)
    val isRefresh: StateFlow<Boolean> = _isRefresh

    /** 是否刷新 */
    fun setRefresh(value: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            if (!value) {
                // Turning refresh off is applied one second later, while turning it on is applied
                // at once. A true sent within that second is overwritten when this delayed false
                // lands.
                delay(1000)
            }
            _isRefresh.value = value
        }
    }

    /** 加载弹窗 */
    protected val _loading = mutableStateOf(false)
    val loading: State<Boolean> = _loading

    /** 显示加载弹窗 */
    fun showLoading() {
        viewModelScope.launch { _loading.value = true }
    }

    /** 隐藏加载弹窗 */
    fun dismissLoading() {
        viewModelScope.launch(Dispatchers.Default) {
            // Hiding lags by 500 ms, so a showLoading called within that window is undone when the
            // delayed false is written.
            delay(500)
            _loading.value = false
        }
    }

    /** 弹窗 Flow */
    protected val _toast = MutableSharedFlow<String>()
    val toast: Flow<String> = _toast

    /**
     * 弹窗 Flow
     * @param str 弹窗内容
     */
    fun showToast(str: String) = viewModelScope.launch(Dispatchers.Default) {
        // With no replay or buffer, emit suspends until the current collectors take the message,
        // and a message sent while nobody collects is dropped.
        _toast.emit(str)
    }


    /**
     *执行网络请求
     */
    protected fun <T : Any> request(
        request: suspend () -> ApiResponse<T?>,
        onSuccess: ApiResponse.Success<T>.(ApiResponse.Success<T>) -> Unit,
        onError: ApiResponse.Error.(ApiResponse.Error) -> Unit,
        onFinally: () -> Unit = {},
    ): Job = RequestUtils.request(
        request,
        // A success with no data carries a null res; onSuccess reading it fails into onError.
        { @Suppress("UNCHECKED_CAST") (it as ApiResponse.Success<T>).let { s -> s.onSuccess(s) } },
        onError,
        onFinally,
    )
}
