/*
 * Reads and writes DeleteAccountMemberLogReq as a JSON object with the keys id and language.
 * fromJson needs id for the constructor and then assigns language as a property, keeping the
 * existing value when the key is absent. toJson always writes both keys.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeleteAccountMemberLogReqJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeleteAccountMemberLogReq>() {
  /**
   * Indices 0 and 1 here are the branch numbers used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "language")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "language")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("DeleteAccountMemberLogReq").append(')')
  }

  override fun fromJson(reader: JsonReader): DeleteAccountMemberLogReq {
    var id: String? = null
    var language: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A duplicate id overwrites the earlier one. A JSON null for id throws at once, before the
        // missing-property check is reached.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeleteAccountMemberLogReq(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    ).apply {
      // language is not a constructor parameter but comes from BaseReq, so an absent key leaves
      // the BaseReq value untouched.
      this.language = language ?: this.language
    }
  }

  override fun toJson(writer: JsonWriter, value_: DeleteAccountMemberLogReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("language")
    intAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
