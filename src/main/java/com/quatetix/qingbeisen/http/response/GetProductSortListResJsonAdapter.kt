/*
 * Reads and writes GetProductSortListRes as a JSON object with one required key, sortList, holding
 * an array of ProductChildNodeEntity. fromJson decodes the array with a list adapter fetched once
 * from the given Moshi and skips any other key. It throws unexpectedNull for a null value and
 * missingProperty when the key is absent. toJson writes just that key.
 */
package com.quatetix.qingbeisen.http.response

import com.quatetix.qingbeisen.entity.ProductChildNodeEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetProductSortListResJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetProductSortListRes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sortList")

  /**
   * The parameterized type makes Moshi decode each element as a ProductChildNodeEntity.
   */
  private val listOfProductChildNodeEntityAdapter:
      JsonAdapter<List<ProductChildNodeEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductChildNodeEntity::class.java), emptySet(), "sortList")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GetProductSortListRes").append(')')
  }

  override fun fromJson(reader: JsonReader): GetProductSortListRes? {
    var sortList: List<ProductChildNodeEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails immediately, before the object is finished.
        0 -> sortList = listOfProductChildNodeEntityAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("sortList", "sortList", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs after endObject, so input such as {} is consumed fully and then rejected here.
    return GetProductSortListRes(
        sortList = sortList ?: throw Util.missingProperty("sortList", "sortList", reader)
    )
  }

  /**
   * A null value_ throws; use a nullSafe() wrapper to write nulls.
   */
  override fun toJson(writer: JsonWriter, value_: GetProductSortListRes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sortList")
    listOfProductChildNodeEntityAdapter.toJson(writer, value_.sortList)
    writer.endObject()
  }
}
