/*
 * Converts GetAccountMemberLogPageReq to and from JSON with the keys masterAccountMobile, pageNo,
 * pageSize and language. fromJson records in mask0 whether masterAccountMobile, the only defaulted
 * parameter, was read. That decides between the plain constructor and a reflective defaults
 * constructor cached in constructorRef. pageNo and pageSize are required on both paths, and
 * language is set afterwards.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAccountMemberLogPageReqJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAccountMemberLogPageReq>() {

  private val options: JsonReader.Options = JsonReader.Options.of("masterAccountMobile", "pageNo",
      "pageSize", "language")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "masterAccountMobile")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "pageNo")

  @Volatile
  private var constructorRef: Constructor<GetAccountMemberLogPageReq>? = null

  override fun fromJson(reader: JsonReader): GetAccountMemberLogPageReq {
    var masterAccountMobile: String? = null
    var pageNo: Int? = null
    var pageSize: Int? = null
    var language: Int? = null
    // Set bits mark defaulted parameters still missing; -1 starts with every default needed.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          masterAccountMobile = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("masterAccountMobile", "masterAccountMobile", reader)
          // Clearing bit 0 records that masterAccountMobile came from the JSON.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> pageNo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNo", "pageNo",
            reader)
        2 -> pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
            "pageSize", reader)
        3 -> language = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("language", "language", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    val result: GetAccountMemberLogPageReq
    // With masterAccountMobile read, mask0 is 0xfffffffe and the cast below holds, since bit 0 is
    // cleared only after a non-null assignment; without it mask0 stays -1.
    if (mask0 == 0xfffffffe.toInt()) {
      // Every defaulted parameter was read, so the primary constructor is enough
      result = GetAccountMemberLogPageReq(
          masterAccountMobile = masterAccountMobile as String,
          pageNo = pageNo ?: throw Util.missingProperty("pageNo", "pageNo", reader),
          pageSize = pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader)
      )
    } else {
      // Use the synthetic defaults constructor so missing values fall back to their defaults
      val localConstructor: Constructor<GetAccountMemberLogPageReq> = this.constructorRef
          ?: GetAccountMemberLogPageReq::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // masterAccountMobile is null here; bit 0 of mask0 makes the constructor use its default,
      // and the final null fills the marker parameter.
      result = localConstructor.newInstance(
          masterAccountMobile,
          pageNo ?: throw Util.missingProperty("pageNo", "pageNo", reader),
          pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader),
          mask0,
          null
      )
    }

    // language is not a constructor parameter, so it is set here and keeps its current value when
    // the key was absent.
    return result.apply {
      this.language = language ?: this.language
    }
  }

  override fun toJson(writer: JsonWriter, value: GetAccountMemberLogPageReq?) {
    // A null request is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    
    writer.beginObject()
    writer.name("masterAccountMobile")
    stringAdapter.toJson(writer, value.masterAccountMobile)

    writer.name("pageNo")
    intAdapter.toJson(writer, value.pageNo)

    writer.name("pageSize")
    intAdapter.toJson(writer, value.pageSize)

    writer.name("language")
    intAdapter.toJson(writer, value.language)

    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(GetAccountMemberLogPageReq)"
  }
}
