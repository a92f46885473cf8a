/*
 * Holds the state of a phone-based password reset form. The UI writes each field through its
 * setter and reads it back as Compose State. sendMessage asks for a verification message for the
 * entered phone number. submitChangePassword checks the form and sends it with both passwords
 * MD5-hashed. Both calls go through BaseViewModel.request, passing blocks for the request,
 * success, failure and a final step that dismisses the loading indicator.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.quatetix.http.ApiResponse
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.http.request.ForgetPasswordReq
import com.quatetix.qingbeisen.http.request.GetMessageReq
import com.quatetix.qingbeisen.http.response.ValueRes
import com.quatetix.qingbeisen.ui.components.VerificationCodeState
import com.quatetix.qingbeisen.utils.StringUtils

class ChangePasswordViewModel: BaseViewModel() {
    private val _phoneNumber = mutableStateOf("")
    private val _password = mutableStateOf("")
    private val _rePassword = mutableStateOf("")
    private val _verificationCode = mutableStateOf("")
    /**
     * In the shown code this becomes true only in the success block of submitChangePassword.
     */
    private val _success = mutableStateOf(false)
    private val _verificationState: VerificationCodeState = VerificationCodeState(viewModelScope)

    val success: State<Boolean>
        get() = _success
    val verificationState: VerificationCodeState
        get() = _verificationState

    val phoneNumber: State<String>
        get() = _phoneNumber
    fun setPhoneNumber(value:String){
        _phoneNumber.value = value
    }

    val password: State<String>
        get() = _password
    fun setPassword(value:String){
        _password.value = value
    }

    val rePassword: State<String>
        get() = _rePassword
    fun setRePassword(value:String){
        _rePassword.value = value
    }

    val verificationCode: State<String>
        get() = _verificationCode
    fun setVerificationCode(value:String){
        // the verification code is at most 6 characters long
        if (value.length > 6){
            // Longer input is cut down rather than rejected, so "1234567" is stored as "123456".
            _verificationCode.value = value.substring(0,6)
        }else {
            _verificationCode.value = value
        }
    }

    fun submitChangePassword(){
        request({
            // Checks run in order: phone format, empty code, empty password, then mismatch. The
            // first one that fails throws, so loading is never shown and no request is sent.
            if (!StringUtils.checkPhoneNumber(phoneNumber.value)){
                throw Error("手机号格式不正确")
            }
            if (verificationCode.value.isEmpty()){
                throw Error("验证码不能为空")
            }
            if (password.value.isEmpty()){
                throw Error("密码不能为空")
            }
            // The comparison uses the plain text before hashing, so any mismatch is caught here.
            if (password.value != rePassword.value){
                throw Error("两次密码输入不一致")
            }
            showLoading()
            // Each password is hashed separately and both are sent.
            val req = ForgetPasswordReq(
                phoneNumber.value,
                verificationCode.value,
                StringUtils.md5(password.value),
                StringUtils.md5(rePassword.value)
            )
            api.forgetPassword(req)
        }, {
            _success.value = true
            showToast(this.message)
        }, {
            showToast(this.e.message())
        }, {
            dismissLoading()
        })
    }

    fun sendMessage(callback:()->Unit){
        request({
            if (!StringUtils.checkPhoneNumber(phoneNumber.value)){
                throw Error("手机号格式不正确")
            }
            showLoading()
            val req = GetMessageReq.changePwd(_phoneNumber.value)
            api.getMessage(req)
        }, {
            showToast(this.message)
            // The caller's callback runs only after the message request succeeds.
            callback()
        }, {
            showToast(this.e.message())
        }, {
            dismissLoading()
        })
    }
}
