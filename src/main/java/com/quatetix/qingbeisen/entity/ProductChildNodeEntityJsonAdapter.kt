/*
 * Converts ProductChildNodeEntity to and from JSON with Moshi. Here id is required, while name and
 * childList may be absent or null. A nested childList is handled by a list adapter whose element
 * type is this same entity, so parsing and writing recurse down the tree.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ProductChildNodeEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductChildNodeEntity>() {
  /**
   * The index order here, 0 for id, 1 for name and 2 for childList, must match the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "childList")

  /**
   * This adapter is non-nullable, because id must be present.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Each list element goes through Moshi's adapter for ProductChildNodeEntity, so nested nodes are
   * parsed recursively at every depth.
   */
  private val nullableListOfProductChildNodeEntityAdapter:
      JsonAdapter<List<ProductChildNodeEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductChildNodeEntity::class.java),
      emptySet(), "childList")

  /**
   * The capacity 44 is the exact length of "GeneratedJsonAdapter(ProductChildNodeEntity)": 21 + 22
   * + 1 characters.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ProductChildNodeEntity").append(')') }

  public override fun fromJson(reader: JsonReader): ProductChildNodeEntity {
    var id: String? = null
    var name: String? = null
    var childList: List<ProductChildNodeEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "id": null throws immediately, naming the field.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> childList = nullableListOfProductChildNodeEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An id key that never appeared leaves the local null, which throws missingProperty. So both a
    // null id and a missing id fail.
    return ProductChildNodeEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        childList = childList
    )
  }

  /**
   * Null input throws unless the caller uses nullSafe(). Writing childList recurses through each
   * child node.
   */
  public override fun toJson(writer: JsonWriter, value_: ProductChildNodeEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("childList")
    nullableListOfProductChildNodeEntityAdapter.toJson(writer, value_.childList)
    writer.endObject()
  }
}
