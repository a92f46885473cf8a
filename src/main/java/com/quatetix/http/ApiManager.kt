/*
 * Builds a single shared OkHttpClient and Retrofit from builder lambdas the caller supplies, then
 * creates service interfaces from that Retrofit, so init must run before create.
 */
package com.quatetix.http

import okhttp3.OkHttpClient
import retrofit2.Retrofit

object ApiManager {
    private lateinit var okHttp: OkHttpClient
    private lateinit var retrofit: Retrofit

    fun init(
        initRetrofit: Retrofit.Builder.() -> Retrofit.Builder = { this },
        initOkhttp: OkHttpClient.Builder.() -> OkHttpClient.Builder = { this }
    ) {
        val retrofitBuilder = Retrofit.Builder().initRetrofit()
        okHttp = OkHttpClient.Builder().run {
            initOkhttp()
        }.build()
        // This runs after the Retrofit lambda, so this client replaces any client that lambda set.
        retrofitBuilder.client(okHttp)
        retrofit = retrofitBuilder.build()
    }

    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }
}
