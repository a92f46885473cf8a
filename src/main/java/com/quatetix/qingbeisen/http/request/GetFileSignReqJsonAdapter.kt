/*
 * Converts GetFileSignReq to and from JSON objects with the keys systemSource, stringStamp,
 * imageType and memberNo. fromJson reads the keys in any order and skips unknown ones. It records
 * in a bit mask which of the three constructor strings arrived. If all three arrived it calls the
 * primary constructor; otherwise it calls the synthetic defaults constructor, found by reflection
 * and cached in constructorRef. memberNo is set on the built object afterwards, and toJson writes
 * all four keys in fixed order.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetFileSignReqJsonAdapter(moshi: Moshi) : JsonAdapter<GetFileSignReq>() {
  /**
   * The index of each name here is the value selectName returns, so the order must match the
   * branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("systemSource", "stringStamp",
      "imageType", "memberNo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "systemSource")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "memberNo")

  /**
   * Reflective constructor looked up on the first incomplete read and reused after that; if two
   * threads race, both do the lookup and store an equivalent result.
   */
  @Volatile
  private var constructorRef: Constructor<GetFileSignReq>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("GetFileSignReq").append(')') }

  override fun fromJson(reader: JsonReader): GetFileSignReq {
    var systemSource: String? = null
    var stringStamp: String? = null
    var imageType: String? = null
    var memberNo: String? = null
    var memberNo_isSet = false
    // Starts with every bit set. Reading systemSource, stringStamp and imageType clears bits 1, 2
    // and 4, so any bit still set marks a parameter the defaults constructor must fill.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // systemSource was declared non-null so we must throw if it was null.
          systemSource = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("systemSource", "systemSource", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          // stringStamp was declared non-null so we must throw if it was null.
          stringStamp = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("stringStamp", "stringStamp", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          // imageType was declared non-null so we must throw if it was null.
          imageType = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("imageType", "imageType", reader)
          mask = mask and (4.inv())
        }
        3 -> {
          memberNo = nullableStringAdapter.fromJson(reader)
          memberNo_isSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with its low three bits cleared is -8. If imageType is absent, only bits 1 and 2 are
    // cleared, the mask is -4, and the defaults branch runs.
    val result: GetFileSignReq = if (mask == -8) {
      // All constructor parameters were read, so the primary constructor is called directly.
      GetFileSignReq(systemSource as String, stringStamp as String, imageType as String)
    } else {
      // Otherwise the synthetic defaults constructor fills in the missing parameters.
      val localConstructor: Constructor<GetFileSignReq> = this.constructorRef ?:
          GetFileSignReq::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(systemSource, stringStamp, imageType, mask, null)
    }
    // Tracked separately so that an absent key leaves memberNo as the object built it, while an
    // explicit JSON null still overwrites it.
    if (memberNo_isSet) {
      result.memberNo = memberNo
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: GetFileSignReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("systemSource")
    stringAdapter.toJson(writer, value_.systemSource)
    writer.name("stringStamp")
    stringAdapter.toJson(writer, value_.stringStamp)
    writer.name("imageType")
    stringAdapter.toJson(writer, value_.imageType)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value_.memberNo)
    writer.endObject()
  }
}
