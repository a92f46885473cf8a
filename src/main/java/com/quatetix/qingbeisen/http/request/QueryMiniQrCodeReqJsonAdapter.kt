/*
 * Converts QueryMiniQrCodeReq to and from JSON, treating the seven constructor strings as required
 * and language as optional. fromJson matches each key against a precomputed options table and
 * collects values in nullable locals. It builds the object only after the whole JSON object has
 * been read, while toJson writes all eight keys in a fixed order.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QueryMiniQrCodeReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QueryMiniQrCodeReq>() {
  /**
   * The index order here is the contract with the when branches in fromJson: key 0 is channelType
   * and key 7 is language. Inserting or reordering a name without renumbering those branches sends
   * values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channelType", "templetCode",
      "shortParam", "longParam", "memberNo", "pages", "drawParam", "language")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "channelType")

  /**
   * language is read and written as a non-null Int, so a JSON null for it fails just as it does
   * for the strings.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "language")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("QueryMiniQrCodeReq").append(')') }

  override fun fromJson(reader: JsonReader): QueryMiniQrCodeReq {
    var channelType: String? = null
    var templetCode: String? = null
    var shortParam: String? = null
    var longParam: String? = null
    var memberNo: String? = null
    var pages: String? = null
    var drawParam: String? = null
    var language: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 if the key is not listed. For
      // example, {"pages":"home","foo":1} yields 5 for pages and then -1 for foo, whose name and
      // value are skipped.
      when (reader.selectName(options)) {
        // A key that is present but null throws here, while a key that is absent is only detected
        // after the loop.
        0 -> channelType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelType",
            "channelType", reader)
        1 -> templetCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("templetCode",
            "templetCode", reader)
        2 -> shortParam = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortParam",
            "shortParam", reader)
        3 -> longParam = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longParam",
            "longParam", reader)
        4 -> memberNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberNo",
            "memberNo", reader)
        5 -> pages = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pages", "pages",
            reader)
        6 -> drawParam = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drawParam",
            "drawParam", reader)
        7 -> language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys throw in constructor argument order, so a body lacking both
    // channelType and pages reports channelType first.
    return QueryMiniQrCodeReq(
        channelType = channelType ?: throw Util.missingProperty("channelType", "channelType",
            reader),
        templetCode = templetCode ?: throw Util.missingProperty("templetCode", "templetCode",
            reader),
        shortParam = shortParam ?: throw Util.missingProperty("shortParam", "shortParam", reader),
        longParam = longParam ?: throw Util.missingProperty("longParam", "longParam", reader),
        memberNo = memberNo ?: throw Util.missingProperty("memberNo", "memberNo", reader),
        pages = pages ?: throw Util.missingProperty("pages", "pages", reader),
        drawParam = drawParam ?: throw Util.missingProperty("drawParam", "drawParam", reader)
    ).apply {
      // language is not a constructor parameter, so it is assigned afterwards. When the key was
      // absent, the object keeps whatever value it had after construction.
      this.language = language ?: this.language
    }
  }

  override fun toJson(writer: JsonWriter, value_: QueryMiniQrCodeReq?) {
    // Rejects a null request outright instead of writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channelType")
    stringAdapter.toJson(writer, value_.channelType)
    writer.name("templetCode")
    stringAdapter.toJson(writer, value_.templetCode)
    writer.name("shortParam")
    stringAdapter.toJson(writer, value_.shortParam)
    writer.name("longParam")
    stringAdapter.toJson(writer, value_.longParam)
    writer.name("memberNo")
    stringAdapter.toJson(writer, value_.memberNo)
    writer.name("pages")
    stringAdapter.toJson(writer, value_.pages)
    writer.name("drawParam")
    stringAdapter.toJson(writer, value_.drawParam)
    writer.name("language")
    intAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
