/*
 * Moshi adapter that maps a JSON object with one optional key, value, to ValueRes and back.
 * Reading accepts a missing, null or Boolean value and skips every other key, so an empty object
 * yields ValueRes(null). Writing rejects a null ValueRes outright.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ValueResJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ValueRes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "value")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ValueRes").append(')') }

  override fun fromJson(reader: JsonReader): ValueRes {
    var value: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> value = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ValueRes(
        value = value
    )
  }

  override fun toJson(writer: JsonWriter, value_: ValueRes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableBooleanAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
