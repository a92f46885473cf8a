/*
 * Converts AdEntity values to and from JSON objects through Moshi. Reading walks the object's
 * names, matches each against a fixed name table by index, and hands the value to one of three
 * delegate adapters held as fields, skipping any unrecognised name. Only id has to be present and
 * non-null; every other property is left null when absent. Writing always emits all eighteen names
 * in one fixed order and passes each value, null included, to its delegate.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdEntity>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must keep this exact order; inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "pageCode",
      "positionCode", "device", "link", "image", "content", "clickVolume", "orderValue",
      "showTimeBegin", "showTimeEnd", "status", "remark", "brandCode", "classCode", "imageNumber",
      "language")

  /**
   * This and the nullable string adapter are both looked up for String; the required-ness of id is
   * enforced by the null checks in fromJson, not by the adapter itself.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * javaObjectType asks for the boxed Integer type so a JSON null can be held; the primitive int
   * class could not represent a missing number.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "clickVolume")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AdEntity").append(')') }

  override fun fromJson(reader: JsonReader): AdEntity {
    // Every property starts as null, so an absent optional name and an explicit null end up the
    // same; a repeated name simply overwrites, e.g. "status":1 then "status":2 yields 2.
    var id: String? = null
    var name: String? = null
    var pageCode: String? = null
    var positionCode: String? = null
    var device: String? = null
    var link: String? = null
    var image: String? = null
    var content: String? = null
    var clickVolume: Int? = null
    var orderValue: Int? = null
    var showTimeBegin: String? = null
    var showTimeEnd: String? = null
    var status: Int? = null
    var remark: String? = null
    var brandCode: String? = null
    var classCode: String? = null
    var imageNumber: Int? = null
    var language: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null id fails here at once, while an id that never appears is only caught
        // after the loop by missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> pageCode = nullableStringAdapter.fromJson(reader)
        3 -> positionCode = nullableStringAdapter.fromJson(reader)
        4 -> device = nullableStringAdapter.fromJson(reader)
        5 -> link = nullableStringAdapter.fromJson(reader)
        6 -> image = nullableStringAdapter.fromJson(reader)
        7 -> content = nullableStringAdapter.fromJson(reader)
        8 -> clickVolume = nullableIntAdapter.fromJson(reader)
        9 -> orderValue = nullableIntAdapter.fromJson(reader)
        10 -> showTimeBegin = nullableStringAdapter.fromJson(reader)
        11 -> showTimeEnd = nullableStringAdapter.fromJson(reader)
        12 -> status = nullableIntAdapter.fromJson(reader)
        13 -> remark = nullableStringAdapter.fromJson(reader)
        14 -> brandCode = nullableStringAdapter.fromJson(reader)
        15 -> classCode = nullableStringAdapter.fromJson(reader)
        16 -> imageNumber = nullableIntAdapter.fromJson(reader)
        17 -> language = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume a name it fails to match, so both the name and its whole
          // value, nested objects included, are skipped to reach the next name.
          reader.skipValue()
        }
      }
    }
    // The closing brace must be consumed before returning, so that a reader sitting inside a list
    // or parent object continues from the right spot.
    reader.endObject()
    return AdEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        pageCode = pageCode,
        positionCode = positionCode,
        device = device,
        link = link,
        image = image,
        content = content,
        clickVolume = clickVolume,
        orderValue = orderValue,
        showTimeBegin = showTimeBegin,
        showTimeEnd = showTimeEnd,
        status = status,
        remark = remark,
        brandCode = brandCode,
        classCode = classCode,
        imageNumber = imageNumber,
        language = language
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdEntity?) {
    // A null AdEntity is rejected rather than written as JSON null; callers needing that wrap this
    // adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still handed to their delegates, so the output names match every entry
    // in the options table.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("pageCode")
    nullableStringAdapter.toJson(writer, value_.pageCode)
    writer.name("positionCode")
    nullableStringAdapter.toJson(writer, value_.positionCode)
    writer.name("device")
    nullableStringAdapter.toJson(writer, value_.device)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("clickVolume")
    nullableIntAdapter.toJson(writer, value_.clickVolume)
    writer.name("orderValue")
    nullableIntAdapter.toJson(writer, value_.orderValue)
    writer.name("showTimeBegin")
    nullableStringAdapter.toJson(writer, value_.showTimeBegin)
    writer.name("showTimeEnd")
    nullableStringAdapter.toJson(writer, value_.showTimeEnd)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value_.status)
    writer.name("remark")
    nullableStringAdapter.toJson(writer, value_.remark)
    writer.name("brandCode")
    nullableStringAdapter.toJson(writer, value_.brandCode)
    writer.name("classCode")
    nullableStringAdapter.toJson(writer, value_.classCode)
    writer.name("imageNumber")
    nullableIntAdapter.toJson(writer, value_.imageNumber)
    writer.name("language")
    nullableIntAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
