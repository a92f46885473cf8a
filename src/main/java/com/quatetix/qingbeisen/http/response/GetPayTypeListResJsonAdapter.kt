/*
 * Reads and writes GetPayTypeListRes as a JSON object whose single required key holds an array of
 * PayTypeListEntity. fromJson decodes that array with a list adapter fetched once from the given
 * Moshi and skips every other key. It throws if the key's value is null or the key never appears.
 * toJson writes the same key back.
 */
package com.quatetix.qingbeisen.http.response

import com.quatetix.qingbeisen.entity.PayTypeListEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetPayTypeListResJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetPayTypeListRes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("payTypeDTOList")

  /**
   * The parameterized type makes Moshi decode each array element as a PayTypeListEntity.
   */
  private val listOfPayTypeListEntityAdapter:
      JsonAdapter<List<PayTypeListEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PayTypeListEntity::class.java),
      emptySet(), "payTypeDTOList")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GetPayTypeListRes").append(')')
  }

  override fun fromJson(reader: JsonReader): GetPayTypeListRes? {
    var payTypeDTOList: List<PayTypeListEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null value fails right away instead of falling through to the missing-key
        // error.
        0 -> payTypeDTOList = listOfPayTypeListEntityAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("payTypeDTOList", "payTypeDTOList", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is detected only after the whole object is read; for example {"x":1} skips x,
    // then throws missingProperty.
    return GetPayTypeListRes(
        payTypeDTOList = payTypeDTOList ?: throw Util.missingProperty("payTypeDTOList", "payTypeDTOList", reader)
    )
  }

  /**
   * A null value_ throws, so a nullSafe() wrapper is needed for nullable writes.
   */
  override fun toJson(writer: JsonWriter, value_: GetPayTypeListRes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payTypeDTOList")
    listOfPayTypeListEntityAdapter.toJson(writer, value_.payTypeDTOList)
    writer.endObject()
  }
}
