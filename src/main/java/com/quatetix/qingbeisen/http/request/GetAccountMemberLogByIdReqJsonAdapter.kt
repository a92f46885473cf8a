/*
 * Converts GetAccountMemberLogByIdReq to and from a JSON object with the keys id and language,
 * skipping unknown keys on read. id is required, and an explicit null for either key is rejected.
 * language is not a constructor argument, so it is assigned after construction. toJson always
 * writes both keys.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetAccountMemberLogByIdReqJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAccountMemberLogByIdReq>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "language")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "language")

  override fun fromJson(reader: JsonReader): GetAccountMemberLogByIdReq {
    var id: String? = null
    var language: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id fails here with unexpectedNull, while an absent id fails only after
        // the loop with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> language = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("language", "language", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetAccountMemberLogByIdReq(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    ).apply {
      // Without a language key the object keeps the language it was built with, so {"id":"7"}
      // leaves it unchanged.
      this.language = language ?: this.language
    }
  }

  override fun toJson(writer: JsonWriter, value: GetAccountMemberLogByIdReq?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.name("language")
    intAdapter.toJson(writer, value.language)

    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(GetAccountMemberLogByIdReq)"
  }
}
