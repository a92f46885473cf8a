/*
 * Reads and writes QueryMiniQrCodeRes with Moshi, treating qrCodeUrl as a required non-null
 * string. fromJson skips every other key and throws JsonDataException when qrCodeUrl is null or
 * absent. toJson writes only that single key.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QueryMiniQrCodeResJsonAdapter(moshi: Moshi) : JsonAdapter<QueryMiniQrCodeRes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("qrCodeUrl")

    /**
     * This adapter still returns null for a JSON null, and fromJson turns that null into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "qrCodeUrl")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("QueryMiniQrCodeRes").append(')')
    }

    override fun fromJson(reader: JsonReader): QueryMiniQrCodeRes {
        reader.beginObject()
        var qrCodeUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Util.unexpectedNull reports the key and the reader's path, for example for
                // {"qrCodeUrl":null}.
                0 -> qrCodeUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "qrCodeUrl", "qrCodeUrl", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return QueryMiniQrCodeRes(
            qrCodeUrl ?: throw Util.missingProperty("qrCodeUrl", "qrCodeUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: QueryMiniQrCodeRes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("qrCodeUrl")
        stringAdapter.toJson(writer, value_.qrCodeUrl)
        writer.endObject()
    }
}
