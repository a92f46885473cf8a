/*
 * Converts ChildNodeEntity2 to and from a JSON object with the keys id and typeName. fromJson
 * matches each name against the options table, decodes its value into a local through a String
 * adapter, and builds the entity only after the object is closed. toJson writes both keys in a
 * fixed order. The id must be present and non-null, while typeName may be absent or null.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChildNodeEntity2JsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChildNodeEntity2>() {
  /**
   * The position of each name is the index that selectName returns, so case 0 is id and case 1 is
   * typeName; reordering this list would send values to the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "typeName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "typeName")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ChildNodeEntity2").append(')') }

  public override fun fromJson(reader: JsonReader): ChildNodeEntity2 {
    var id: String? = null
    var typeName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> typeName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the last value wins, because each match simply reassigns the local.
    return ChildNodeEntity2(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        typeName = typeName
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChildNodeEntity2?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("typeName")
    nullableStringAdapter.toJson(writer, value_.typeName)
    writer.endObject()
  }
}
