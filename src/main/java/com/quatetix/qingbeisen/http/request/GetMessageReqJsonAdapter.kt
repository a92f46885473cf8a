/*
 * Converts GetMessageReq to and from a JSON object with the keys mobile, type and language.
 * fromJson reads the object once, matching each key by its index in options and handing the value
 * to the shared String or Int adapter. It then constructs the request and overlays language
 * afterwards. toJson writes all three keys in a fixed order.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter subclass for [GetMessageReq].
 */
public class GetMessageReqJsonAdapter(moshi: Moshi) : JsonAdapter<GetMessageReq>() {
  /**
   * The indices 0, 1 and 2 of these names are the branch numbers tested in fromJson, so reordering
   * the names means reordering the branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mobile", "type", "language")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mobile")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "language")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("GetMessageReq").append(')') }

  public override fun fromJson(reader: JsonReader): GetMessageReq {
    reader.beginObject()
    var mobile: String? = null
    var type: String? = null
    var language: Int? = null
    // If a key appears twice, the later value overwrites the earlier one. selectName returns -1
    // for any name not listed in options.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile",
            "mobile", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mobile and type must both appear in the JSON. If either is absent, missingProperty throws
    // with the JSON path, and no object is returned.
    return GetMessageReq(
        mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    ).apply {
      // language is not a constructor parameter, so it is assigned after construction. For
      // {"mobile":"x","type":"03"} the object keeps its own language value.
      this.language = language ?: this.language
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetMessageReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobile")
    stringAdapter.toJson(writer, value_.mobile)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("language")
    intAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
