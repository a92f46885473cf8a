/*
 * Backs a registration screen with Compose state. Each form field is held in a private mutable
 * state, exposed read-only and paired with a setter for the UI. sendMessage requests an SMS code
 * for the phone number. register checks the fields locally, submits them and switches the screen
 * to the success state when the server accepts. getUserAgreement fetches the agreement article
 * once and caches it for later calls.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.NewsEntity
import com.quatetix.qingbeisen.http.request.GetMessageReq
import com.quatetix.qingbeisen.http.request.GetTopArticleByCodeReq
import com.quatetix.qingbeisen.http.request.RegisterReq
import com.quatetix.qingbeisen.ui.components.VerificationCodeState
import com.quatetix.qingbeisen.ui.pages.login.state.RegisterNormalState
import com.quatetix.qingbeisen.ui.pages.login.state.RegisterState
import com.quatetix.qingbeisen.ui.pages.login.state.RegisterSuccessState
import com.quatetix.qingbeisen.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RegisterViewModel : BaseViewModel() {
    /**
     * Countdown state tied to viewModelScope, so it lives only as long as this view model.
     */
    private val verificationState = VerificationCodeState(viewModelScope)
    /**
     * Starts as the normal state; only a successful register call replaces it with the success
     * state.
     */
    private val _state: MutableState<RegisterState> = mutableStateOf(RegisterNormalState());

    private var userAgreement: NewsEntity? = null;

    fun getVerificationState(): VerificationCodeState {
        return verificationState;
    }

    val state: State<RegisterState>
        get() = _state;


    private val _phoneNumber = mutableStateOf("");

    val phoneNumber: State<String>
        get() = _phoneNumber

    fun setPhoneNumber(value: String) {
        _phoneNumber.value = value
    }


    private val _password = mutableStateOf("");

    val password: State<String>
        get() = _password

    fun setPassword(value: String) {
        _password.value = value
    }


    private val _rePassword = mutableStateOf("");

    val rePassword: State<String>
        get() = _rePassword

    fun setRePassword(value: String) {
        _rePassword.value = value
    }


    private val _verificationCode = mutableStateOf("");

    val verificationCode: State<String>
        get() = _verificationCode

    fun setVerificationCode(value: String) {
        // Caps input at six characters, e.g. "1234567" is stored as "123456".
        if (value.length > 6) {
            _verificationCode.value = value.substring(0, 6)
        } else {
            _verificationCode.value = value
        }
    }

    private val _checked = mutableStateOf(false);

    val checked: State<Boolean>
        get() = _checked

    fun setChecked(value: Boolean) {
        _checked.value = value
    }


    fun sendMessage(callback: () -> Unit) {
        request(
            request = {
                if (!StringUtils.checkPhoneNumber(phoneNumber.value)) {
                    // Thrown before showLoading, so an invalid number shows no loading indicator
                    // and never reaches the API.
                    throw Error("手机号格式不正确")
                }
                showLoading()
                api.getMessage(GetMessageReq.register(_phoneNumber.value))
            },
            onSuccess = { data ->
                showToast(data.message)
                callback()
            },
            onError = { data -> showToast(data.e.message()) },
            onFinally = { dismissLoading() },
        )
    }

    fun register(): Job {
        // Returns the Job so the caller can wait on or cancel the submission, which runs on the IO
        // dispatcher.
        return viewModelScope.launch(Dispatchers.IO) {
            // Both passwords are sent as MD5 digests, while the plain values stay only in local
            // state.
            request(
                request = {
                    if (!StringUtils.checkPhoneNumber(phoneNumber.value)) {
                        throw Error("手机号格式不正确")
                    } else if (verificationCode.value.isEmpty()) {
                        throw Error("验证码不能为空")
                    } else if (password.value.isEmpty()) {
                        throw Error("密码不能为空")
                    } else if (password.value != rePassword.value) {
                        throw Error("两次密码输入不一致")
                    }
                    showLoading()
                    api.register(
                        RegisterReq(
                            account = phoneNumber.value,
                            password = StringUtils.md5(password.value),
                            rePassword = StringUtils.md5(rePassword.value),
                            message = verificationCode.value,
                        )
                    )
                },
                onSuccess = { data ->
                    showToast(data.message)
                    _state.value = RegisterSuccessState()
                },
                onError = { data -> showToast(data.e.message()) },
                onFinally = { dismissLoading() },
            )
        }
    }

    // Loads the agreement once and reuses the cached copy afterwards
    suspend fun getUserAgreement(): NewsEntity? {
        // Suspends the caller until the continuation is resumed, either at once from the cache or
        // from onFinally after the fetch.
        return suspendCoroutine { continuation ->
            if (userAgreement != null) {
                // A cached agreement skips the network and the loading indicator entirely.
                continuation.resume(userAgreement)
            } else {
                // Only onSuccess fills the cache, so a failed fetch leaves it null and the next
                // call tries again. Resuming in onFinally means the caller continues after success
                // or failure and gets null if nothing was cached.
                request(
                    request = {
                        showLoading()
                        api.getTopArticleByCode(
                            GetTopArticleByCodeReq(
                                classCode = "register",
                                articleTagCode = "home"
                            )
                        )
                    },
                    onSuccess = { data ->
                        userAgreement = data.res
                    },
                    onError = {
                    },
                    onFinally = {
                        dismissLoading()
                        continuation.resume(userAgreement)
                    },
                )
            }
        }

    }
}
