/*
 * Reads and writes GetMemberAddressReq as JSON with pageNo, pageSize, memberNo and language.
 * pageNo and pageSize go to the constructor and must be present and non-null. memberNo and
 * language are assigned to the built object afterwards, and each keeps the object's own value when
 * its key is absent.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetMemberAddressReqJsonAdapter(moshi: Moshi) : JsonAdapter<GetMemberAddressReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pageNo", "pageSize", "memberNo",
      "language")

  /**
   * This one Int adapter serves pageNo, pageSize and language.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "pageNo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "memberNo")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GetMemberAddressReq").append(')') }

  override fun fromJson(reader: JsonReader): GetMemberAddressReq {
    var pageNo: Int? = null
    var pageSize: Int? = null
    var memberNo: String? = null
    var memberNo_isSet = false
    // language is a non-null Int on the object, so a JSON null for it throws, while an absent key
    // leaves this local null.
    var language: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // pageNo was declared non-null so we must throw if it was null.
          pageNo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNo", "pageNo",
              reader)
        }
        1 -> {
          // pageSize was declared non-null so we must throw if it was null.
          pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
              "pageSize", reader)
        }
        2 -> {
          memberNo = nullableStringAdapter.fromJson(reader)
          memberNo_isSet = true
        }
        3 -> {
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
    // A missing pageNo or pageSize throws missingProperty here; for input {"pageNo":1} the
    // pageSize check fails.
    val result: GetMemberAddressReq = GetMemberAddressReq(
        pageNo = pageNo ?: throw Util.missingProperty("pageNo", "pageNo", reader), 
        pageSize = pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader)
    )
    if (memberNo_isSet) {
      result.memberNo = memberNo
    }
    // With no language key, the elvis operator reassigns the value the object already holds, so
    // {"pageNo":1,"pageSize":10} keeps the class's own language.
    result.language = language ?: result.language
    return result
  }

  /**
   * memberNo is passed to the writer even when null, and the writer's null handling decides
   * whether it appears; language is written as a number.
   */
  override fun toJson(writer: JsonWriter, value_: GetMemberAddressReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageNo")
    intAdapter.toJson(writer, value_.pageNo)
    writer.name("pageSize")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value_.memberNo)
    writer.name("language")
    intAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
