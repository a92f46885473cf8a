/*
 * Holds the user record returned by a login call, decoded from JSON by Moshi into one flat
 * immutable value with profile, address, account-status and login fields.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's JSON adapter when compiling, so no reflection is needed at runtime.
 * Every property is nullable with no default, so a key that is absent from the response decodes to
 * null rather than failing the parse.
 */
@JsonClass(generateAdapter = true)
data class LoginRes(

    val id: String?,
    val language: Int?,
    val memberNo: String?,
    val nickname: String?,
    val realName: String?,
    val nationality: String?,
    val sex: Int?,
    val headImage: String?,
    val birthday: Long?,

    val mobile: String?,
    val postcode: String?,
    val cardType: String?,
    val cardNo: String?,
    val email: String?,
    val selfSummary: String?,
    val password: String?,
    val payPassword: String?,
    val isEmail: Int?,
    val provinceId: String?,
    val provinceName: String?,
    val cityId: String?,
    val cityName: String?,
    val regionId: String?,
    val regionName: String?,
    val address: String?,
    val completeAddress: String?,
    val isFreeze: Int?,
    val isIdentity: Int?,
    val lastLoginTime: String?,
    val loginFailCount: String?,
    val rankId: String?,
    val metalId: String?,
    val walletAddress: String?,
    val type: Int?,
    val systemSource: String?,
    val createTime: String?,
    val updateTime: String?,
    val serverCode: String?,
    val loginCode: String?,
    val account: String?
)
