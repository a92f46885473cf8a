/*
 * Converts between JSON objects and SignDetailRes with Moshi, matching five keys by their position
 * in a prebuilt options table. fromJson walks the object once and hands each known key's value to
 * a delegate adapter chosen at construction, then builds the result after endObject. The three
 * integer fields and monthReward may be absent or null, but list must be present and non-null or
 * reading fails. toJson writes the five keys in a fixed order, and null values follow the writer's
 * serializeNulls setting.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SignDetailResJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SignDetailRes>() {
  /**
   * The key order here fixes the indexes that selectName returns in fromJson, so 0 is isSign and 4
   * is list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isSign", "countDay",
      "totalDay", "monthReward", "list")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "isSign")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "monthReward")

  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Int::class.javaObjectType), emptySet(), "list")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SignDetailRes").append(')') }

  override fun fromJson(reader: JsonReader): SignDetailRes {
    var isSign: Int? = null
    var countDay: Int? = null
    var totalDay: Int? = null
    var monthReward: String? = null
    var list: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isSign = nullableIntAdapter.fromJson(reader)
        1 -> countDay = nullableIntAdapter.fromJson(reader)
        2 -> totalDay = nullableIntAdapter.fromJson(reader)
        3 -> monthReward = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for list throws right away, while a missing list key is caught
        // later, when the object is built.
        4 -> list = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SignDetailRes(
        isSign = isSign,
        countDay = countDay,
        totalDay = totalDay,
        monthReward = monthReward,
        list = list ?: throw Util.missingProperty("list", "list", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SignDetailRes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isSign")
    nullableIntAdapter.toJson(writer, value_.isSign)
    writer.name("countDay")
    nullableIntAdapter.toJson(writer, value_.countDay)
    writer.name("totalDay")
    nullableIntAdapter.toJson(writer, value_.totalDay)
    writer.name("monthReward")
    nullableStringAdapter.toJson(writer, value_.monthReward)
    writer.name("list")
    listOfIntAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
