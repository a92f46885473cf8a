/*
 * Builds the request body that asks for a verification code to be sent to a mobile number. The
 * companion factories fix the type code, and Moshi serializes the body through its adapter.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonClass

/**
 * 发送验证码
 */
@JsonClass(generateAdapter = true)
data class GetMessageReq(
    val mobile: String,
    val type: String
) : BaseReq() {
    /**
     * Each factory pins type to a fixed two-digit code and passes the mobile string through
     * unchecked.
     */
    companion object {

        /**
         * 登录验证码
         */
        fun login(mobile: String): GetMessageReq {
            return GetMessageReq(mobile, "03")
        }

        /**
         * 注册验证码
         */
        fun register(mobile: String): GetMessageReq {
            return GetMessageReq(mobile, "01")
        }

        /**
         * 修改密码
         */
        fun changePwd(mobile: String): GetMessageReq {
            return GetMessageReq(mobile, "02")
        }
    }
}
