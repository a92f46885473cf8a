/*
 * Wraps a JSON object whose single required key "list" holds the items.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListRes<T>(
    val list: List<T>,
)
