/*
 * Reads and writes ChildNodeEntity as a JSON object with id, typeName, image and childNode1List.
 * fromJson matches each name against the options table and decodes its value into a local, using
 * either the String adapter or a list adapter for ChildNodeEntity1. It constructs the entity after
 * endObject. toJson emits the four keys in that same order. Only id is required: a JSON null for
 * it fails at once, and a missing id fails when the result is built.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChildNodeEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChildNodeEntity>() {
  /**
   * The index of each name is what selectName returns, so cases 0 to 3 in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "typeName", "image",
      "childNode1List")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "typeName")

  /**
   * Elements are decoded and encoded by whatever adapter Moshi resolves for ChildNodeEntity1; a
   * null or missing list stays null.
   */
  private val nullableListOfChildNodeEntity1Adapter: JsonAdapter<List<ChildNodeEntity1>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChildNodeEntity1::class.java),
      emptySet(), "childNode1List")

  /**
   * Capacity 37 is the exact length: 21 characters of prefix, 15 of the name and one closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ChildNodeEntity").append(')') }

  public override fun fromJson(reader: JsonReader): ChildNodeEntity {
    var id: String? = null
    var typeName: String? = null
    var image: String? = null
    var childNode1List: List<ChildNodeEntity1>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> typeName = nullableStringAdapter.fromJson(reader)
        2 -> image = nullableStringAdapter.fromJson(reader)
        3 -> childNode1List = nullableListOfChildNodeEntity1Adapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChildNodeEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        typeName = typeName,
        image = image,
        childNode1List = childNode1List
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChildNodeEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("typeName")
    nullableStringAdapter.toJson(writer, value_.typeName)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("childNode1List")
    nullableListOfChildNodeEntity1Adapter.toJson(writer, value_.childNode1List)
    writer.endObject()
  }
}
