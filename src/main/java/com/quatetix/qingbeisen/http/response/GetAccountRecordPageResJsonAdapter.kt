/*
 * Reads and writes GetAccountRecordPageRes as a JSON object whose only known key is
 * accountRecordList, and delegates the records to the list adapter.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetAccountRecordPageResJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAccountRecordPageRes>() {
  /**
   * Any other key gets index -1 and is skipped, so extra fields in the response do not break
   * parsing.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountRecordList")

  private
  val listOfAccountRecordAdapter: JsonAdapter<List<GetAccountRecordPageRes.AccountRecord>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      GetAccountRecordPageRes.AccountRecord::class.java), emptySet(), "accountRecordList")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GetAccountRecordPageRes").append(')')
  }

  override fun fromJson(reader: JsonReader): GetAccountRecordPageRes {
    var accountRecordList: List<GetAccountRecordPageRes.AccountRecord>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for the list throws here instead of producing a null list.
          accountRecordList = listOfAccountRecordAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("accountRecordList", "accountRecordList", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The list has no default, so a body without the key, such as {}, throws a missing-property
    // error after the object is closed.
    return GetAccountRecordPageRes(
        accountRecordList = accountRecordList ?: throw Util.missingProperty("accountRecordList",
            "accountRecordList", reader)
    )
  }

  /**
   * Null is rejected here; write nullable values through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: GetAccountRecordPageRes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountRecordList")
    listOfAccountRecordAdapter.toJson(writer, value_.accountRecordList)
    writer.endObject()
  }
}
