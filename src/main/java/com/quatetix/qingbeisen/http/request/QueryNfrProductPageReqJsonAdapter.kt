/*
 * Serializes QueryNfrProductPageReq with Moshi. fromJson reads the five constructor keys plus
 * language, which belongs to BaseReq. It constructs the object from orderBy, pageNo, pageSize and
 * the two nullable filters, and then sets language only when the JSON supplied it. toJson writes
 * all six keys in the same order as the options table.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QueryNfrProductPageReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QueryNfrProductPageReq>() {
  /**
   * The positions match the when branches in fromJson; language at index 5 is the only key not
   * passed to the constructor.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderBy", "pageNo", "pageSize",
      "productSortId", "likeProductName", "language")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderBy")

  /**
   * One Int adapter serves pageNo, pageSize and language. A JSON null for any of them makes the
   * adapter return null, and the branches turn that null into unexpectedNull.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pageNo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "productSortId")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("QueryNfrProductPageReq").append(')') }

  override fun fromJson(reader: JsonReader): QueryNfrProductPageReq {
    var orderBy: String? = null
    var pageNo: Int? = null
    var pageSize: Int? = null
    var productSortId: String? = null
    var likeProductName: String? = null
    var language: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> orderBy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderBy",
            "orderBy", reader)
        1 -> pageNo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNo", "pageNo",
            reader)
        2 -> pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
            "pageSize", reader)
        // The two filters have no set flag. An absent key and an explicit null both leave them
        // null, and both end up written back as null by toJson.
        3 -> productSortId = nullableStringAdapter.fromJson(reader)
        4 -> likeProductName = nullableStringAdapter.fromJson(reader)
        5 -> language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing orderBy, pageNo or pageSize throws missingProperty. For example,
    // {"orderBy":"x","pageNo":1} fails on pageSize.
    val result = QueryNfrProductPageReq(
        orderBy = orderBy ?: throw Util.missingProperty("orderBy", "orderBy", reader),
        pageNo = pageNo ?: throw Util.missingProperty("pageNo", "pageNo", reader),
        pageSize = pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader),
        productSortId = productSortId,
        likeProductName = likeProductName
    ).apply {
      // An absent language keeps the value the object was constructed with rather than resetting
      // it.
      this.language = language ?: this.language
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: QueryNfrProductPageReq?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderBy")
    stringAdapter.toJson(writer, value.orderBy)
    writer.name("pageNo")
    intAdapter.toJson(writer, value.pageNo)
    writer.name("pageSize")
    intAdapter.toJson(writer, value.pageSize)
    writer.name("productSortId")
    nullableStringAdapter.toJson(writer, value.productSortId)
    writer.name("likeProductName")
    nullableStringAdapter.toJson(writer, value.likeProductName)
    writer.name("language")
    intAdapter.toJson(writer, value.language)
    writer.endObject()
  }
}
