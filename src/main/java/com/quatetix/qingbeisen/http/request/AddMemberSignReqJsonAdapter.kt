/*
 * Converts AddMemberSignReq to and from JSON. fromJson collects deviceType, memberNo and language
 * in any key order, builds the object, and then assigns the two properties that are not
 * constructor parameters. toJson writes all three keys.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddMemberSignReqJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddMemberSignReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceType", "memberNo",
      "language")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "deviceType")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "memberNo")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("AddMemberSignReq").append(')')
  }

  override fun fromJson(reader: JsonReader): AddMemberSignReq {
    var deviceType: Int? = null
    var memberNo: String? = null
    var memberNoSet: Boolean = false
    var language: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for deviceType is an error, not a request for the default.
        0 -> deviceType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
            "deviceType", reader)

        1 -> {
          memberNo = nullableStringAdapter.fromJson(reader)
          memberNoSet = true
        }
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
    // When deviceType is absent, the no-argument call lets the constructor default of 1 apply,
    // since the non-null Int parameter cannot take null.
    var result = when {
      deviceType != null -> AddMemberSignReq(
          deviceType = deviceType,
      )

      else -> AddMemberSignReq()
    }
    // Only an explicit memberNo key, even one with a null value, replaces the property; a missing
    // key keeps whatever value the object started with.
    if (memberNoSet) {
      result.memberNo = memberNo
    }
    // JSON never leaves language null, so null means the key was absent, and the current value
    // stays.
    result.language = language ?: result.language
    return result
  }

  override fun toJson(writer: JsonWriter, value_: AddMemberSignReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceType")
    intAdapter.toJson(writer, value_.deviceType)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value_.memberNo)
    writer.name("language")
    intAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
