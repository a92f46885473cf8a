/*
 * Converts DeleteMemberAddressReq to and from a JSON object whose only recognised key is id. Any
 * other key, including language, is skipped as unknown. toJson writes id alone.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeleteMemberAddressReqJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeleteMemberAddressReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DeleteMemberAddressReq").append(')')
  }

  override fun fromJson(reader: JsonReader): DeleteMemberAddressReq {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null id throws unexpectedNull here. An absent id instead reaches the missingProperty
        // throw after endObject.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeleteMemberAddressReq(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeleteMemberAddressReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always holds exactly one key, for example {"id":"42"}.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
