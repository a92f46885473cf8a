/*
 * Converts ProfessorEntity to and from a JSON object through Moshi. fromJson reads name/value
 * pairs in any order, matches each name against the options table, hands the value to one of three
 * delegate adapters, and builds the entity once the object closes. toJson writes all eight fields
 * in a fixed order and passes null values to the nullable adapters. The delegate adapters are
 * fetched from the Moshi instance once, at construction, and reused on every call.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter generated for [ProfessorEntity].
 */
class ProfessorEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ProfessorEntity>() {
  /**
   * The position of each name here is the case number that selectName returns in fromJson.
   * Reordering these names changes which field a value lands in.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "mobile", "position",
      "image", "sex", "education", "content")

  /**
   * Used only for id. If it yields null, fromJson throws unexpectedNull instead of storing it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * javaObjectType gives the boxed Integer, so sex can hold null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "sex")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ProfessorEntity").append(')') }

  override fun fromJson(reader: JsonReader): ProfessorEntity {
    var id: String? = null
    var name: String? = null
    var mobile: String? = null
    var position: String? = null
    var image: String? = null
    var sex: Int? = null
    var education: String? = null
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id fails here at once, while a missing id is caught only after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> mobile = nullableStringAdapter.fromJson(reader)
        3 -> position = nullableStringAdapter.fromJson(reader)
        4 -> image = nullableStringAdapter.fromJson(reader)
        5 -> sex = nullableIntAdapter.fromJson(reader)
        6 -> education = nullableStringAdapter.fromJson(reader)
        7 -> content = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown names and their values are both consumed, so extra fields do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"sex":1} arrives here with id still null and throws missingProperty. A repeated
    // key keeps its last value, because later cases overwrite earlier ones.
    return ProfessorEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        mobile = mobile,
        position = position,
        image = image,
        sex = sex,
        education = education,
        content = content
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProfessorEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as the options table used for reading.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value_.mobile)
    writer.name("position")
    nullableStringAdapter.toJson(writer, value_.position)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("sex")
    nullableIntAdapter.toJson(writer, value_.sex)
    writer.name("education")
    nullableStringAdapter.toJson(writer, value_.education)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
