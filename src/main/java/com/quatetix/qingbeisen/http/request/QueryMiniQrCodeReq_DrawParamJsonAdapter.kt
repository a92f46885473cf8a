/*
 * Converts between JSON objects and QueryMiniQrCodeReq.DrawParam with Moshi, using four string
 * keys. fromJson reads the object once, matches each name against the options table by index and
 * stores the value in a local. It builds the DrawParam only after endObject, so every key may
 * appear in any order. toJson writes the same four keys in a fixed order, and one shared string
 * adapter handles all of them.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QueryMiniQrCodeReq_DrawParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QueryMiniQrCodeReq.DrawParam>() {
  /**
   * The order here sets the indexes that selectName returns, so index 0 is proName through 3 for
   * imgUrl, and the when branches below must keep the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("proName", "proSale", "sourceId",
      "imgUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "proName")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("QueryMiniQrCodeReq.DrawParam").append(')') }

  override fun fromJson(reader: JsonReader): QueryMiniQrCodeReq.DrawParam {
    var proName: String? = null
    var proSale: String? = null
    var sourceId: String? = null
    var imgUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with an explicit JSON null fails here with unexpectedNull. A key
        // that is absent is caught later by missingProperty. If a key repeats, the last value
        // wins.
        0 -> proName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("proName",
            "proName", reader)
        1 -> proSale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("proSale",
            "proSale", reader)
        2 -> sourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceId",
            "sourceId", reader)
        3 -> imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgUrl", "imgUrl",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required, so an object lacking any of the four keys throws instead of
    // producing a partial DrawParam.
    return QueryMiniQrCodeReq.DrawParam(
        proName = proName ?: throw Util.missingProperty("proName", "proName", reader),
        proSale = proSale ?: throw Util.missingProperty("proSale", "proSale", reader),
        sourceId = sourceId ?: throw Util.missingProperty("sourceId", "sourceId", reader),
        imgUrl = imgUrl ?: throw Util.missingProperty("imgUrl", "imgUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: QueryMiniQrCodeReq.DrawParam?) {
    if (value == null) {
      // A null value is rejected here; callers that need nulls wrap the adapter with nullSafe(),
      // which handles null before this method is reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("proName")
    stringAdapter.toJson(writer, value.proName)
    writer.name("proSale")
    stringAdapter.toJson(writer, value.proSale)
    writer.name("sourceId")
    stringAdapter.toJson(writer, value.sourceId)
    writer.name("imgUrl")
    stringAdapter.toJson(writer, value.imgUrl)
    writer.endObject()
  }
}
