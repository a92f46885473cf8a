/*
 * Reads and writes the app's settings as typed properties over one private SharedPreferences file.
 * The file is looked up through MyApplication.instance on every access, so the application must
 * exist before any member is used. Writes use apply(): the value can be read back at once in
 * memory, while the disk write happens later. loginInfo and city store raw JSON, and
 * getLoginInfoObj and getCityObj turn it into objects with Moshi.
 */
package com.quatetix.qingbeisen.utils

import android.content.Context
import android.content.SharedPreferences
import com.quatetix.qingbeisen.MyApplication
import com.quatetix.qingbeisen.entity.HomeCityEntity
import com.quatetix.qingbeisen.http.response.LoginRes

/**
 * The app's persistent key/value store (SharedPreferences of MyApplication.instance).
 * loginInfo and city hold JSON; an empty or missing value reads as null.
 */
object DataUtils {
    private const val NAME = "qingbeisen"
    private const val KEY_IS_LOGIN = "isLogin"
    private const val KEY_SERVER_CODE = "serverCode"
    private const val KEY_LOGIN_INFO = "loginInfo"
    private const val KEY_CITY = "city"
    private const val KEY_STUDY_HISTORY = "studyHistory"
    private const val KEY_PRODUCT_HISTORY = "productHistory"
    private const val KEY_CACHE_HTML = "cacheHtml"
    private const val KEY_PRIVACY_AGREEMENT = "privacyAgreement"

    private val prefs: SharedPreferences
        get() = MyApplication.instance.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * Defaults to false, so a new install counts as logged out.
     */
    var isLogin: Boolean
        get() = prefs.getBoolean(KEY_IS_LOGIN, false)
        set(value) = prefs.edit().putBoolean(KEY_IS_LOGIN, value).apply()

    var serverCode: String
        get() = prefs.getString(KEY_SERVER_CODE, "") ?: ""
        set(value) = prefs.edit().putString(KEY_SERVER_CODE, value).apply()

    // Callers use both the property and the setter form (JvmName avoids the clash with the setter).
    @JvmName("putServerCode")
    fun setServerCode(value: String?) {
        serverCode = value ?: ""
    }

    /**
     * SharedPreferences treats putString with null like remove, so setting null clears the stored
     * login.
     */
    var loginInfo: String?
        get() = prefs.getString(KEY_LOGIN_INFO, null)
        set(value) = prefs.edit().putString(KEY_LOGIN_INFO, value).apply()

    /**
     * This property compiles to a JVM getter named getLoginInfoObj, which is why the function
     * below needs another JVM name.
     */
    val loginInfoObj: LoginRes?
        get() = getLoginInfoObj()

    @JvmName("readLoginInfoObj")
    fun getLoginInfoObj(): LoginRes? {
        val json = loginInfo
        if (json.isNullOrEmpty()) return null
        // Moshi throws on malformed JSON and does not return null, so a corrupt stored value
        // surfaces as an exception here.
        return JsonUtils.moshi.adapter(LoginRes::class.java).fromJson(json)
    }

    var city: String?
        get() = prefs.getString(KEY_CITY, null)
        set(value) = prefs.edit().putString(KEY_CITY, value).apply()

    fun getCityObj(): HomeCityEntity? {
        val json = city
        if (json.isNullOrEmpty()) return null
        return JsonUtils.moshi.adapter(HomeCityEntity::class.java).fromJson(json)
    }

    var studyHistory: String?
        get() = prefs.getString(KEY_STUDY_HISTORY, null)
        set(value) = prefs.edit().putString(KEY_STUDY_HISTORY, value).apply()

    var productHistory: String?
        get() = prefs.getString(KEY_PRODUCT_HISTORY, null)
        set(value) = prefs.edit().putString(KEY_PRODUCT_HISTORY, value).apply()

    // HTML handed to the in-app browser page.
    var cacheHtml: String?
        get() = prefs.getString(KEY_CACHE_HTML, null)
        set(value) = prefs.edit().putString(KEY_CACHE_HTML, value).apply()

    /**
     * Defaults to false, so the consent prompt shows until setPrivacyAgreement(true) is stored.
     */
    fun getPrivacyAgreement(): Boolean = prefs.getBoolean(KEY_PRIVACY_AGREEMENT, false)

    fun setPrivacyAgreement(value: Boolean) {
        prefs.edit().putBoolean(KEY_PRIVACY_AGREEMENT, value).apply()
    }
}
