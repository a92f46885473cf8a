/*
 * Converts GetMemberInvoiceByMemberNoReq to and from a JSON object with the keys pageNo, pageSize,
 * memberNo and language. The options table and the int and nullable string adapters are built once
 * from the Moshi instance, and both directions reuse them. fromJson reads the keys in any order
 * into local variables. It then builds the object from the two required page values, and only
 * after that assigns memberNo and language onto it. toJson writes all four keys in a fixed order.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetMemberInvoiceByMemberNoReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetMemberInvoiceByMemberNoReq>() {
  /**
   * selectName returns the index of a key in this list, so the branches in fromJson must follow
   * the same order. For example, memberNo maps to 2 and any unlisted key maps to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pageNo", "pageSize",
      "memberNo", "language")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "pageNo")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "memberNo")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GetMemberInvoiceByMemberNoReq").append(')') }

  override fun fromJson(reader: JsonReader): GetMemberInvoiceByMemberNoReq {
    var pageNo: Int? = null
    var pageSize: Int? = null
    var memberNo: String? = null
    var language: Int? = null
    var memberNo_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            pageNo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNo", "pageNo",
                reader)
        }
        1 -> {
            pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
                "pageSize", reader)
        }
        2 -> {
            memberNo = nullableStringAdapter.fromJson(reader)
            // Records that the key was present. An explicit null then still replaces the object's
            // own memberNo, while an absent key leaves memberNo as it was constructed.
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
    return GetMemberInvoiceByMemberNoReq(
        pageNo = pageNo ?: throw Util.missingProperty("pageNo", "pageNo", reader),
        pageSize = pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader)
    ).apply {
      if (memberNo_set) {
        this.memberNo = memberNo
      }
      this.language = language ?: this.language
    }
  }

  override fun toJson(writer: JsonWriter, value: GetMemberInvoiceByMemberNoReq?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageNo")
    intAdapter.toJson(writer, value.pageNo)
    writer.name("pageSize")
    intAdapter.toJson(writer, value.pageSize)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value.memberNo)
    writer.name("language")
    intAdapter.toJson(writer, value.language)
    writer.endObject()
  }
}
