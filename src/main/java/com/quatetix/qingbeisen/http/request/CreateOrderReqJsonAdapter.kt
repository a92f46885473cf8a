/*
 * Converts CreateOrderReq to and from a JSON object with Moshi. fromJson stores each known key in
 * a nullable local, builds the object from the eight constructor values, and then assigns memberNo
 * and language as properties afterwards. toJson writes all ten keys in a fixed order. The three
 * delegate adapters are fetched once from Moshi in the constructor and reused on every call. Keys
 * are matched by their position in options, so the when branches in fromJson depend on that order.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateOrderReqJsonAdapter(moshi: Moshi) : JsonAdapter<CreateOrderReq>() {
  /**
   * selectName returns a key's index in this list, or -1 if the key is not listed. Branches 0 to 9
   * in fromJson map to these positions, so inserting or reordering a name shifts every later
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adultNum", "childrenNum", "memberJSON", "memberMobile", "memberName", "memberRemark", "orderType", "subjectId", "memberNo", "language")

  /**
   * Serves adultNum, childrenNum, orderType and language.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "adultNum")

  /**
   * Shared by memberJSON and memberNo, the only two fields that accept a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "memberJSON")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "memberMobile")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CreateOrderReq").append(')')
  }

  override fun fromJson(reader: JsonReader): CreateOrderReq {
    var adultNum: Int? = null
    var childrenNum: Int? = null
    var memberJSON: String? = null
    var memberMobile: String? = null
    var memberName: String? = null
    var memberRemark: String? = null
    var orderType: Int? = null
    var subjectId: String? = null
    // memberNoSet tells an explicit JSON null apart from an absent key. Both leave memberNoValue
    // null, but only an explicit null overwrites memberNo after construction.
    var memberNoValue: String? = null
    var memberNoSet = false
    var language: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier local, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> adultNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adultNum",
            "adultNum", reader)
        1 -> childrenNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("childrenNum",
            "childrenNum", reader)
        // memberJSON may be null or absent; either way it reaches the constructor as null.
        2 -> memberJSON = nullableStringAdapter.fromJson(reader)
        3 -> memberMobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberMobile",
            "memberMobile", reader)
        4 -> memberName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberName",
            "memberName", reader)
        5 -> memberRemark = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberRemark",
            "memberRemark", reader)
        6 -> orderType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderType",
            "orderType", reader)
        7 -> subjectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectId",
            "subjectId", reader)
        8 -> {
          memberNoValue = nullableStringAdapter.fromJson(reader)
          memberNoSet = true
        }
        9 -> language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is fully read before any required field is checked, so a missing key fails only
    // after the whole object is read.
    reader.endObject()
    // Missing required keys throw in argument order. For example, if both adultNum and subjectId
    // are absent, the error names adultNum.
    return CreateOrderReq(
        adultNum = adultNum ?: throw Util.missingProperty("adultNum", "adultNum", reader),
        childrenNum = childrenNum ?: throw Util.missingProperty("childrenNum", "childrenNum", reader),
        memberJSON = memberJSON,
        memberMobile = memberMobile ?: throw Util.missingProperty("memberMobile", "memberMobile", reader),
        memberName = memberName ?: throw Util.missingProperty("memberName", "memberName", reader),
        memberRemark = memberRemark ?: throw Util.missingProperty("memberRemark", "memberRemark", reader),
        orderType = orderType ?: throw Util.missingProperty("orderType", "orderType", reader),
        subjectId = subjectId ?: throw Util.missingProperty("subjectId", "subjectId", reader)
    ).apply {
      if (memberNoSet) {
        this.memberNo = memberNoValue
      }
      // An absent language key keeps the value the object already holds after construction; a
      // present one replaces it.
      this.language = language ?: this.language
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreateOrderReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written on every call, including memberNo and language, which fromJson treats
    // as optional.
    writer.beginObject()
    writer.name("adultNum")
    intAdapter.toJson(writer, value_.adultNum)
    writer.name("childrenNum")
    intAdapter.toJson(writer, value_.childrenNum)
    writer.name("memberJSON")
    nullableStringAdapter.toJson(writer, value_.memberJSON)
    writer.name("memberMobile")
    stringAdapter.toJson(writer, value_.memberMobile)
    writer.name("memberName")
    stringAdapter.toJson(writer, value_.memberName)
    writer.name("memberRemark")
    stringAdapter.toJson(writer, value_.memberRemark)
    writer.name("orderType")
    intAdapter.toJson(writer, value_.orderType)
    writer.name("subjectId")
    stringAdapter.toJson(writer, value_.subjectId)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value_.memberNo)
    writer.name("language")
    intAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
