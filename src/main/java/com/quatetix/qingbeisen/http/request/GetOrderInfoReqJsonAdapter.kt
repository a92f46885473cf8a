/*
 * Converts GetOrderInfoReq to and from a JSON object holding orderCode and language. fromJson
 * matches each key to an index in options, rejects explicit nulls, and requires orderCode. It then
 * builds the request and sets language afterwards. toJson emits both keys, orderCode first.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter subclass for [GetOrderInfoReq].
 */
public class GetOrderInfoReqJsonAdapter(moshi: Moshi) : JsonAdapter<GetOrderInfoReq>() {
  /**
   * Position 0 maps to orderCode and position 1 to language in the when branches below, so this
   * list and those branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderCode", "language")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "language")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("GetOrderInfoReq").append(')') }

  public override fun fromJson(reader: JsonReader): GetOrderInfoReq {
    reader.beginObject()
    var orderCode: String? = null
    var language: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for orderCode throws immediately through unexpectedNull; it is not treated
        // as an absent key.
        0 -> orderCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderCode",
            "orderCode", reader)
        1 -> language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If orderCode never appears, missingProperty throws once the whole object has been consumed.
    return GetOrderInfoReq(
        orderCode = orderCode ?: throw Util.missingProperty("orderCode", "orderCode", reader)
    ).apply {
      // Only a language present in the JSON replaces the value that the object holds after
      // construction. Otherwise that value is left as it was.
      this.language = language ?: this.language
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetOrderInfoReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are written for every value.
    writer.beginObject()
    writer.name("orderCode")
    stringAdapter.toJson(writer, value_.orderCode)
    writer.name("language")
    intAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
