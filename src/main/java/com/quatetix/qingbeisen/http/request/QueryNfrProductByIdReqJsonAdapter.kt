/*
 * Serializes QueryNfrProductByIdReq with Moshi. Only id goes through the constructor; memberNo and
 * language are assigned afterwards as mutable properties. fromJson collects all three keys into
 * locals and builds the object after endObject. It then overrides properties only for keys the
 * JSON actually supplied. toJson always writes all three keys in order.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QueryNfrProductByIdReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QueryNfrProductByIdReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "memberNo", "language")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "memberNo")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "language")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("QueryNfrProductByIdReq").append(')') }

  override fun fromJson(reader: JsonReader): QueryNfrProductByIdReq {
    var id: String? = null
    var memberNo: String? = null
    // This flag separates an absent memberNo, which keeps whatever value the object starts with,
    // from an explicit null, which does overwrite it with null.
    var memberNo_set: Boolean = false
    var language: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          memberNo = nullableStringAdapter.fromJson(reader)
          memberNo_set = true
        }
        // Unlike memberNo, an explicit null for language is rejected, because the property is a
        // non-null Int.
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
    // A missing id throws before the apply block runs, so memberNo and language are only assigned
    // on a valid object.
    val result = QueryNfrProductByIdReq(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    ).apply {
      if (memberNo_set) {
        this.memberNo = memberNo
      }
      // If language was absent, the value the object already holds stays; for example, {"id":"7"}
      // leaves language at that value.
      this.language = language ?: this.language
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: QueryNfrProductByIdReq?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value.memberNo)
    writer.name("language")
    intAdapter.toJson(writer, value.language)
    writer.endObject()
  }
}
