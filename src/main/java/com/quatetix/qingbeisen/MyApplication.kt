/*
 * Starts the process by recording the Application in the companion and configuring the shared
 * ApiManager. It reads two system properties and passes ApiManager a Moshi-backed Retrofit setup
 * plus an OkHttp interceptor that moves requests for the default file host to the configured one.
 * initUM2 is independent of that setup: it only records privacy consent through DataUtils and sets
 * a flag.
 */
package com.quatetix.qingbeisen

import android.app.Application
import com.quatetix.http.ApiManager
import com.quatetix.qingbeisen.utils.DataUtils
import com.quatetix.qingbeisen.utils.JsonUtils
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The application: keeps the instance for code without a Context and sets up the API client.
 *
 * Settings (Java system properties, read when the application is created):
 * - `qingbeisen.baseUrl`: the API base URL, default [DEFAULT_BASE_URL];
 * - `qingbeisen.fileHost`: the file server that replaces [DEFAULT_FILE_HOST] in the absolute
 *   file URLs of APIService (getFileSign, uploadFiles), e.g. `http://127.0.0.1:8080/`.
 */
class MyApplication : Application() {

    /** Set by [initUM2]. The analytics SDK is not part of this build, so nothing else starts. */
    var isUM2Initialized = false
        private set

    override fun onCreate() {
        super.onCreate()
        // This must come first, because anything reading MyApplication.instance before this point
        // hits an unset lateinit and throws.
        instance = this
        val baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL
        // toHttpUrl throws IllegalArgumentException on a malformed property value, which makes
        // onCreate fail.
        val fileHost = (System.getProperty(FILE_HOST_PROPERTY) ?: DEFAULT_FILE_HOST).toHttpUrl()
        // The first lambda works on a Retrofit.Builder (converter plus base URL), the second on
        // the OkHttp client builder (the file-host interceptor).
        ApiManager.init({ withMoshi(baseUrl(baseUrl)) }, { addInterceptor(fileHostInterceptor(fileHost)) })
    }

    /**
     * Analytics start, run once the privacy terms are accepted (stored or just given): the
     * consent is recorded so later starts skip the dialog.
     */
    fun initUM2() {
        DataUtils.setPrivacyAgreement(true)
        // Calling this again leaves the same state; the flag never goes back to false.
        isUM2Initialized = true
    }

    companion object {
        const val BASE_URL_PROPERTY = "qingbeisen.baseUrl"
        const val FILE_HOST_PROPERTY = "qingbeisen.fileHost"
        const val DEFAULT_BASE_URL = "https://preview-api.example/front/"
        const val DEFAULT_FILE_HOST = "https://files.learning.example/"

        // JVM name "instance" keeps the getter apart from getInstance() below.
        @get:JvmName("instance")
        lateinit var instance: MyApplication
            private set

        /**
         * Returns the same object as the instance property, for callers that expect a
         * getInstance() method.
         */
        fun getInstance(): MyApplication = instance

        /**
         * Shared by onCreate and NavPreview so both use the converter built on JsonUtils.moshi.
         */
        internal fun withMoshi(builder: Retrofit.Builder): Retrofit.Builder =
            builder.addConverterFactory(MoshiConverterFactory.create(JsonUtils.moshi))

        /** Sends requests for the fixed file host to [fileHost] instead. */
        private fun fileHostInterceptor(fileHost: okhttp3.HttpUrl) = Interceptor { chain ->
            val request = chain.request()
            // Requests are compared by host only, so a default-host request with any scheme or
            // port is redirected.
            val default = DEFAULT_FILE_HOST.toHttpUrl()
            // The request passes unchanged when it targets another host, or when the configured
            // host is the default host. With no property set, fileHost equals the default, so
            // every request goes through untouched.
            if (request.url.host != default.host || fileHost.host == default.host) {
                chain.proceed(request)
            } else {
                // Only the scheme, host and port are replaced; the original path and query are
                // kept. A request for /a/b?x=1 keeps /a/b?x=1 on the new host, and any path on
                // fileHost is ignored.
                val url = request.url.newBuilder()
                    .scheme(fileHost.scheme).host(fileHost.host).port(fileHost.port).build()
                chain.proceed(request.newBuilder().url(url).build())
            }
        }
    }
}
