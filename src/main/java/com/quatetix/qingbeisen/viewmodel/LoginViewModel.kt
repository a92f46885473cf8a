/*
 * Holds the login screen's input and mode and runs password login, code login and the request for
 * a login code. The UI writes the phone number, password and code through the setters and switches
 * mode with setPasswordLogin or setVerificationCodeLogin. login() then runs the request that
 * matches the current mode. Each request checks the inputs first and then calls the api with
 * showLoading. On success it shows the server message, saves the server code and publishes
 * LoginSuccessState; on error it shows a toast.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.http.request.CodeLoginReq
import com.quatetix.qingbeisen.http.request.GetMessageReq
import com.quatetix.qingbeisen.http.request.PwdLoginReq
import com.quatetix.qingbeisen.http.response.LoginRes
import com.quatetix.qingbeisen.ui.components.VerificationCodeState
import com.quatetix.qingbeisen.ui.pages.login.state.CodeLoginState
import com.quatetix.qingbeisen.ui.pages.login.state.LoginState
import com.quatetix.qingbeisen.ui.pages.login.state.LoginSuccessState
import com.quatetix.qingbeisen.ui.pages.login.state.PasswordLoginState
import com.quatetix.qingbeisen.utils.DataUtils
import com.quatetix.qingbeisen.utils.StringUtils

class LoginViewModel : BaseViewModel() {

    val verificationState =
        VerificationCodeState(viewModelScope)

    /**
     * Starts in password mode. After a successful login this becomes LoginSuccessState, and
     * login() then does nothing until setPasswordLogin or setVerificationCodeLogin sets a fresh
     * mode state.
     */
    private val _state = mutableStateOf<LoginState>(PasswordLoginState())
    val state: State<LoginState> = _state

    private val _phoneNumber = mutableStateOf("")
    val phoneNumber: State<String> = _phoneNumber

    fun setPhoneNumber(value: String) {
        _phoneNumber.value = value
    }

    private val _password = mutableStateOf("")
    val password: State<String> = _password

    fun setPassword(value: String) {
        _password.value = value
    }

    private val _verificationCode = mutableStateOf("")
    val verificationCode: State<String> = _verificationCode

    fun setVerificationCode(value: String) {
        // Keeps at most the first six characters, so pasting "1234567" stores "123456". Shorter
        // input, including an empty string, is stored unchanged.
        if (value.length > 6) {
            _verificationCode.value = value.substring(0, 6)
        } else {
            _verificationCode.value = value
        }
    }

    fun setPasswordLogin() {
        _state.value = PasswordLoginState()
    }

    fun setVerificationCodeLogin() {
        _state.value = CodeLoginState()
    }

    fun login() {
        // Reads the mode at call time. In LoginSuccessState no request is sent.
        when (state.value) {
            is PasswordLoginState -> {
                //密码登录
                passwordLogin()
            }
            is CodeLoginState -> {
                //验证码登录
                codeLogin()
            }
            else -> {}
        }
    }

    private fun passwordLogin() {
        request({
            // Checks run in order: the phone format first, then an empty password. A failed check
            // throws before showLoading, so bad input never shows the loading indicator.
            when {
                !StringUtils.checkPhoneNumber(phoneNumber.value) -> {
                    throw Error("手机号格式不正确")
                }
                password.value.isEmpty() -> {
                    throw Error("密码不能为空")
                }
                else -> {
                    showLoading()
                    // The request sends StringUtils.md5 of the password, not the typed text.
                    api.pwdLogin(
                        PwdLoginReq(
                            account = phoneNumber.value,
                            password = StringUtils.md5(password.value)
                        )
                    )
                }
            }
        }, onSuccess = {

            showToast(it.message)

            saveLoginInfo(it.res)

            _state.value = LoginSuccessState(it.res)

        }, onError = {

            showToast(it.e.message())

        }, onFinally = {
            dismissLoading()
        })
    }

    /**
     * Only serverCode from the response is stored; the rest of LoginRes reaches the UI through
     * LoginSuccessState.
     */
    private fun saveLoginInfo(data: LoginRes) {

        DataUtils.setServerCode(data.serverCode)

    }

    private fun codeLogin() {
        request({
            // The code is only checked for being empty here; setVerificationCode has already cut
            // it to six characters.
            when {
                !StringUtils.checkPhoneNumber(phoneNumber.value) -> {
                    throw Error("手机号格式不正确")
                }
                verificationCode.value.isEmpty() -> {
                    throw Error("验证码")
                }
                else -> {
                    showLoading()
                    api.codeLogin(
                        CodeLoginReq(
                            account = phoneNumber.value,
                            message = verificationCode.value
                        )
                    )
                }
            }
        }, onSuccess = {

            showToast(it.message)

            saveLoginInfo(it.res)

            _state.value = LoginSuccessState(it.res)

        }, onError = {

            showToast(it.e.message())

        }, onFinally = {
            dismissLoading()
        })
    }

    /**
     * The callback runs only from onSuccess. A bad phone number or a failed request never calls
     * it.
     */
    fun sendMessage(callback: () -> Unit) {
        request({
            when {
                !StringUtils.checkPhoneNumber(phoneNumber.value) -> {
                    throw Error("手机号格式不正确")
                }
                else -> {
                    showLoading()

                    // Uses the login form of GetMessageReq, so the code is requested for login
                    // use.
                    api.getMessage(GetMessageReq.login(mobile = _phoneNumber.value))

                }
            }
        }, onSuccess = {

            showToast(it.message)

            callback()

        }, onError = {

            showToast(it.e.message())

        }, onFinally = {
            dismissLoading()
        })

    }
}
