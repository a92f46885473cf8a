/*
 * Maps GetMemberInvoiceLogPageReq to and from JSON with the keys pageSize, pageNo, memberNo and
 * language. fromJson gathers values into nullable local variables while it walks the object. After
 * endObject it checks the two page fields, constructs the request and then copies memberNo and
 * language onto the new instance. toJson emits the same four keys, pageSize first, and refuses a
 * null value.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetMemberInvoiceLogPageReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetMemberInvoiceLogPageReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pageSize", "pageNo", "memberNo",
      "language")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "pageSize")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "memberNo")

  /**
   * Capacity 48 matches the text exactly: 21 characters of prefix, 26 of class name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetMemberInvoiceLogPageReq").append(')') }

  override fun fromJson(reader: JsonReader): GetMemberInvoiceLogPageReq {
    var pageSize: Int? = null
    var pageNo: Int? = null
    var memberNo: String? = null
    var language: Int? = null
    var memberNo_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
                "pageSize", reader)
        }
        1 -> {
            pageNo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNo",
                "pageNo", reader)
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
    // A missing pageSize or pageNo throws here, after the whole object has been read. An explicit
    // null for either one throws earlier, inside the loop.
    return GetMemberInvoiceLogPageReq(
        pageSize = pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader),
        pageNo = pageNo ?: throw Util.missingProperty("pageNo", "pageNo", reader)
    ).apply {
      if (memberNo_set) {
        this.memberNo = memberNo
      }
      // language is optional in the input. When the key is absent, the value set while
      // constructing the request is kept rather than replaced.
      this.language = language ?: this.language
    }
  }

  override fun toJson(writer: JsonWriter, value: GetMemberInvoiceLogPageReq?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageSize")
    intAdapter.toJson(writer, value.pageSize)
    writer.name("pageNo")
    intAdapter.toJson(writer, value.pageNo)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value.memberNo)
    writer.name("language")
    intAdapter.toJson(writer, value.language)
    writer.endObject()
  }
}
