/*
 * Converts FeedBackTypeEntity to and from a JSON object {"value": int, "name": string} for Moshi.
 * Both keys are required: fromJson throws unexpectedNull for an explicit null and missingProperty
 * for an absent key, skips unknown keys, and toJson writes both fields in table order.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeedBackTypeEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FeedBackTypeEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value", "name")
    /**
     * javaPrimitiveType picks the primitive int adapter, matching the non-null value property.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "value")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")


    /**
     * Gives "GeneratedJsonAdapter(FeedBackTypeEntity)", 21 + 18 + 1 = 40 characters, the capacity
     * passed to buildString.
     */
    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(")
            append("FeedBackTypeEntity")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FeedBackTypeEntity {
        reader.beginObject()
        var value_: Int? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value_ = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value__", "value", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run after endObject, so {"name":"x"} is read completely and then fails on the
        // missing value.
        return FeedBackTypeEntity(
            value = value_ ?: throw Util.missingProperty("value__", "value", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    /**
     * A null entity is refused; use nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: FeedBackTypeEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
