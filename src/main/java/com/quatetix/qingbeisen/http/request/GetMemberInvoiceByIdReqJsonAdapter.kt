/*
 * Reads and writes GetMemberInvoiceByIdReq as JSON with id, memberNo and language. Only id goes
 * through the constructor; memberNo and language are set on the built object afterwards. Unknown
 * keys are skipped.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetMemberInvoiceByIdReqJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetMemberInvoiceByIdReq>() {
  /**
   * Positions 0 to 2 here are the branch numbers matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "memberNo", "language")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "memberNo")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "language")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GetMemberInvoiceByIdReq").append(')') }

  override fun fromJson(reader: JsonReader): GetMemberInvoiceByIdReq {
    var id: String? = null
    var memberNo: String? = null
    // Separates an absent memberNo, which keeps the object's value, from an explicit null, which
    // overwrites it.
    var memberNo_isSet = false
    var language: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id was declared non-null so we must throw if it was null.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          memberNo = nullableStringAdapter.fromJson(reader)
          memberNo_isSet = true
        }
        2 -> {
          // language was declared non-null so we must throw if it was null.
          language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
              "language", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent id throws missingProperty here, whereas {"id":null} has already thrown
    // unexpectedNull in the loop.
    val result: GetMemberInvoiceByIdReq = GetMemberInvoiceByIdReq(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
    if (memberNo_isSet) {
      result.memberNo = memberNo
    }
    // An absent language keeps the value the object was built with; a present one, say 2, replaces
    // it.
    result.language = language ?: result.language
    return result
  }

  /**
   * Writes id, memberNo and language in fixed order, including a language that came from the
   * object's own value rather than the input.
   */
  override fun toJson(writer: JsonWriter, value_: GetMemberInvoiceByIdReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value_.memberNo)
    writer.name("language")
    intAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
