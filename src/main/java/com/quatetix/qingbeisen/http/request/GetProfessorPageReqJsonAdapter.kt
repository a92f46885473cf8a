/*
 * Serialises GetProfessorPageReq to and from a JSON object through Moshi. fromJson gathers the
 * three known integers into nullable locals, skipping unknown names. It then constructs the object
 * from pageNo and pageSize and copies language onto it only when present. toJson writes all three
 * names in a fixed order.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetProfessorPageReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetProfessorPageReq>() {
  /**
   * Indices here drive the when branches below: pageNo 0, pageSize 1, language 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pageNo", "pageSize", "language")

  /**
   * All three fields are Int, so this one adapter serves pageNo, pageSize and language alike.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "pageNo")

  public override fun toString(): String =
      buildString(41) {
          append("GeneratedJsonAdapter(").append("GetProfessorPageReq").append(')') } 

  public override fun fromJson(reader: JsonReader): GetProfessorPageReq {
    var pageNo: Int? = null
    var pageSize: Int? = null
    var language: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Explicit nulls throw for every field. A value that the Int adapter cannot read as an
      // integer fails inside fromJson.
      when(reader.selectName(options)) {
        0 ->
            pageNo = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("pageNo", "pageNo", reader)
        1 ->
            pageSize = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("pageSize", "pageSize", reader)
        2 ->
            language = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("language", "language", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both paging fields are mandatory. For example, {"pageNo":1} with no pageSize fails here with
    // missingProperty for pageSize.
    return GetProfessorPageReq(
        pageNo = pageNo ?: throw Util.missingProperty("pageNo", "pageNo", reader),
        pageSize = pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader)
    ).apply {
      // An absent language leaves the object's own initial language in place.
      this.language = language ?: this.language
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetProfessorPageReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output always contains pageNo, pageSize and language, in that order.
    writer.beginObject()
    writer.name("pageNo")
    intAdapter.toJson(writer, value_.pageNo)
    writer.name("pageSize")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("language")
    intAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
