/*
 * Returns the OkHttp builder unchanged, adding no configuration to the client.
 */
package com.quatetix.qingbeisen

import okhttp3.OkHttpClient

internal object NavPreviewClient : (OkHttpClient.Builder) -> OkHttpClient.Builder {
    override fun invoke(it: OkHttpClient.Builder): OkHttpClient.Builder = it
}
