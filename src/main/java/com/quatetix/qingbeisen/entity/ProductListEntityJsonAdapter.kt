/*
 * Converts ProductListEntity to and from a JSON object through Moshi. The constructor fetches one
 * delegate adapter per value type from the given Moshi, and fromJson and toJson share the options
 * table and those delegates. fromJson collects fields into local variables while walking the
 * object, then builds the entity once the object is closed, requiring only id. toJson writes the
 * same twenty names back in a fixed order.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductListEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ProductListEntity>() {
  /**
   * The order of names here fixes the index that selectName returns, so positions must match the
   * when branches in fromJson; for example "isReal" is index 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "productCode",
      "productName", "memberNo", "memberHeadImage", "memberName", "author", "weight", "isReal",
      "productSortId", "sortName", "content", "costPrice", "marketPrice", "salePrice",
      "inventoryCount", "orderValue", "coverImage", "multipleImage", "score")

  /**
   * Used only for id; the Elvis checks after its calls turn a JSON null into an error instead of a
   * null id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * One nullable String adapter is shared by all fourteen optional text fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "productCode")

  /**
   * The boxed Integer type lets the adapter return null for a JSON null isReal.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "isReal")

  /**
   * Shared by the four decimal fields: costPrice, marketPrice, salePrice and score.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "costPrice")

  /**
   * 39 is the exact length of GeneratedJsonAdapter(ProductListEntity): 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ProductListEntity").append(')') }

  override fun fromJson(reader: JsonReader): ProductListEntity {
    // Every field starts null, so a key absent from the JSON stays null; only id is checked
    // afterwards.
    var id: String? = null
    var productCode: String? = null
    var productName: String? = null
    var memberNo: String? = null
    var memberHeadImage: String? = null
    var memberName: String? = null
    var author: String? = null
    var weight: String? = null
    var isReal: Int? = null
    var productSortId: String? = null
    var sortName: String? = null
    var content: String? = null
    var costPrice: Double? = null
    var marketPrice: Double? = null
    var salePrice: Double? = null
    var inventoryCount: String? = null
    var orderValue: String? = null
    var coverImage: String? = null
    var multipleImage: String? = null
    var score: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options or -1 if the key is unknown; a key seen twice
      // keeps its last value.
      when (reader.selectName(options)) {
        // A present but null id fails here, while a missing id fails only when the entity is built
        // below.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> productCode = nullableStringAdapter.fromJson(reader)
        2 -> productName = nullableStringAdapter.fromJson(reader)
        3 -> memberNo = nullableStringAdapter.fromJson(reader)
        4 -> memberHeadImage = nullableStringAdapter.fromJson(reader)
        5 -> memberName = nullableStringAdapter.fromJson(reader)
        6 -> author = nullableStringAdapter.fromJson(reader)
        7 -> weight = nullableStringAdapter.fromJson(reader)
        8 -> isReal = nullableIntAdapter.fromJson(reader)
        9 -> productSortId = nullableStringAdapter.fromJson(reader)
        10 -> sortName = nullableStringAdapter.fromJson(reader)
        11 -> content = nullableStringAdapter.fromJson(reader)
        12 -> costPrice = nullableDoubleAdapter.fromJson(reader)
        13 -> marketPrice = nullableDoubleAdapter.fromJson(reader)
        14 -> salePrice = nullableDoubleAdapter.fromJson(reader)
        15 -> inventoryCount = nullableStringAdapter.fromJson(reader)
        16 -> orderValue = nullableStringAdapter.fromJson(reader)
        17 -> coverImage = nullableStringAdapter.fromJson(reader)
        18 -> multipleImage = nullableStringAdapter.fromJson(reader)
        19 -> score = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips an unknown key and its whole value, nested arrays or objects included; an object
          // with id 7 plus one extra array field yields an entity with id 7 and all else null.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader sits after this object when the method returns.
    reader.endObject()
    // Throws missingProperty if no id key was read at all.
    return ProductListEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        productCode = productCode,
        productName = productName,
        memberNo = memberNo,
        memberHeadImage = memberHeadImage,
        memberName = memberName,
        author = author,
        weight = weight,
        isReal = isReal,
        productSortId = productSortId,
        sortName = sortName,
        content = content,
        costPrice = costPrice,
        marketPrice = marketPrice,
        salePrice = salePrice,
        inventoryCount = inventoryCount,
        orderValue = orderValue,
        coverImage = coverImage,
        multipleImage = multipleImage,
        score = score
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProductListEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, nulls included; whether null pairs reach the output depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("productCode")
    nullableStringAdapter.toJson(writer, value_.productCode)
    writer.name("productName")
    nullableStringAdapter.toJson(writer, value_.productName)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value_.memberNo)
    writer.name("memberHeadImage")
    nullableStringAdapter.toJson(writer, value_.memberHeadImage)
    writer.name("memberName")
    nullableStringAdapter.toJson(writer, value_.memberName)
    writer.name("author")
    nullableStringAdapter.toJson(writer, value_.author)
    writer.name("weight")
    nullableStringAdapter.toJson(writer, value_.weight)
    writer.name("isReal")
    nullableIntAdapter.toJson(writer, value_.isReal)
    writer.name("productSortId")
    nullableStringAdapter.toJson(writer, value_.productSortId)
    writer.name("sortName")
    nullableStringAdapter.toJson(writer, value_.sortName)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("costPrice")
    nullableDoubleAdapter.toJson(writer, value_.costPrice)
    writer.name("marketPrice")
    nullableDoubleAdapter.toJson(writer, value_.marketPrice)
    writer.name("salePrice")
    nullableDoubleAdapter.toJson(writer, value_.salePrice)
    writer.name("inventoryCount")
    nullableStringAdapter.toJson(writer, value_.inventoryCount)
    writer.name("orderValue")
    nullableStringAdapter.toJson(writer, value_.orderValue)
    writer.name("coverImage")
    nullableStringAdapter.toJson(writer, value_.coverImage)
    writer.name("multipleImage")
    nullableStringAdapter.toJson(writer, value_.multipleImage)
    writer.name("score")
    nullableDoubleAdapter.toJson(writer, value_.score)
    // Names match the options table, so output fed back to fromJson maps each name to the same
    // field.
    writer.endObject()
  }
}
