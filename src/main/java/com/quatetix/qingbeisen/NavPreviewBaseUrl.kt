/*
 * Sets the base URL on a Retrofit builder; Retrofit requires it to end with a slash.
 */
package com.quatetix.qingbeisen

import retrofit2.Retrofit

internal object NavPreviewBaseUrl : (Retrofit.Builder) -> Retrofit.Builder {
    override fun invoke(it: Retrofit.Builder): Retrofit.Builder = it.baseUrl("https://preview-api.example/front/")
}
