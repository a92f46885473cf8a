/*
 * Reads and writes GetMemberSignDetailReq as a JSON object keyed year, month, memberNo and
 * language. Parsing runs one loop over the object's keys and sends each one, by its options index,
 * to the int or the nullable string adapter. The result is built only after endObject, so both
 * required fields can be checked. Writing goes the other way, through the same adapters and in a
 * fixed key order.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetMemberSignDetailReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetMemberSignDetailReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("year", "month", "memberNo",
      "language")

  /**
   * One int adapter serves year, month and language alike.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "year")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "memberNo")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GetMemberSignDetailReq").append(')') }

  override fun fromJson(reader: JsonReader): GetMemberSignDetailReq {
    var year: Int? = null
    var month: Int? = null
    var memberNo: String? = null
    var language: Int? = null
    var memberNo_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for year, as in {"year":null}, throws at once instead of being treated
            // as missing.
            year = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("year", "year",
                reader)
        }
        1 -> {
            month = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("month", "month",
                reader)
        }
        2 -> {
            memberNo = nullableStringAdapter.fromJson(reader)
            memberNo_set = true
        }
        3 -> language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetMemberSignDetailReq(
        year = year ?: throw Util.missingProperty("year", "year", reader),
        month = month ?: throw Util.missingProperty("month", "month", reader)
    ).apply {
      if (memberNo_set) {
        this.memberNo = memberNo
      }
      this.language = language ?: this.language
    }
  }

  override fun toJson(writer: JsonWriter, value: GetMemberSignDetailReq?) {
    // Nothing is written for a null request. Wrapping the adapter with nullSafe() is the way to
    // emit a JSON null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("year")
    intAdapter.toJson(writer, value.year)
    writer.name("month")
    intAdapter.toJson(writer, value.month)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value.memberNo)
    writer.name("language")
    // language is always written, because it goes through the non-null int adapter, while memberNo
    // may be null.
    intAdapter.toJson(writer, value.language)
    writer.endObject()
  }
}
