/*
 * Reads and writes GetProfessorByIdReq as a JSON object through Moshi. fromJson collects known
 * names into nullable locals and skips unknown ones. It then builds the object from id and copies
 * language onto it only if language appeared. toJson always emits both names.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetProfessorByIdReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetProfessorByIdReq>() {
  /**
   * The position in this list is the branch number in fromJson: id 0, language 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "language")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "language")

  public override fun toString(): String =
      buildString(41) {
          append("GeneratedJsonAdapter(").append("GetProfessorByIdReq").append(')') } 

  public override fun fromJson(reader: JsonReader): GetProfessorByIdReq {
    var id: String? = null
    var language: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit null for id or language throws here rather than being treated as absent.
      when(reader.selectName(options)) {
        0 ->
            id = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("id", "id", reader)
        1 ->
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
    // A missing id fails with missingProperty, raised after the object has been fully read.
    return GetProfessorByIdReq(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    ).apply {
      // Without a language key, the object keeps the language it was constructed with.
      this.language = language ?: this.language
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetProfessorByIdReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // language is written even if it still holds its initial value.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("language")
    intAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
