/*
 * Moshi adapter that turns a JSON object with one required orderCode string into
 * CancelSubjectOrderReq and back. Parsing collects the value in a local and builds the data class
 * only after the object closes.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class CancelSubjectOrderReqJsonAdapter(moshi: Moshi) :
    JsonAdapter<CancelSubjectOrderReq>() {
  private val options: JsonReader.Options = JsonReader.Options.of("orderCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "orderCode")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CancelSubjectOrderReq").append(')') }

  override fun fromJson(reader: JsonReader): CancelSubjectOrderReq {
    var orderCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is orderCode, and -1 marks an unknown key, which is skipped with its value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null here throws unexpectedNull at once instead of being stored.
        0 -> orderCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderCode",
            "orderCode", reader)
      }
    }
    reader.endObject()
    // If the key never appeared, missingProperty throws, so a returned object always has an
    // orderCode.
    return CancelSubjectOrderReq(
        orderCode = orderCode ?: throw Util.missingProperty("orderCode", "orderCode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CancelSubjectOrderReq?) {
    // Null values are refused here; wrapping the adapter with nullSafe() handles them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderCode")
    stringAdapter.toJson(writer, value.orderCode)
    writer.endObject()
  }
}
