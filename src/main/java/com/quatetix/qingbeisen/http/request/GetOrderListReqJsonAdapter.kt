/*
 * Converts GetOrderListReq to and from a JSON object with orderStatus, pageNo, pageSize, memberNo
 * and language. fromJson collects each value by its index in options, then builds the request from
 * the three constructor fields. It afterwards overlays memberNo and language, which live outside
 * the constructor. toJson writes all five keys in the same order as options.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter subclass for [GetOrderListReq].
 */
public class GetOrderListReqJsonAdapter(moshi: Moshi) : JsonAdapter<GetOrderListReq>() {
  /**
   * The indices 0 to 4 correspond to the when branches in fromJson, so these names and those
   * branches must stay aligned.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("orderStatus", "pageNo", "pageSize", "memberNo", "language")

  /**
   * The boxed type lets orderStatus accept a JSON null. Both a null and an absent key give null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "orderStatus")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pageNo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "memberNo")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("GetOrderListReq").append(')') }

  public override fun fromJson(reader: JsonReader): GetOrderListReq {
    reader.beginObject()
    var orderStatus: Int? = null
    var pageNo: Int? = null
    var pageSize: Int? = null
    var memberNo: String? = null
    // This tracks whether memberNo appeared at all, because null alone cannot tell an explicit
    // null from an absent key.
    var memberNo_set: Boolean = false
    var language: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No null check is made here, unlike pageNo and pageSize, which throw on null.
        0 -> orderStatus = nullableIntAdapter.fromJson(reader)
        1 -> pageNo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNo", "pageNo",
            reader)
        2 -> pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
            "pageSize", reader)
        3 -> {
          memberNo = nullableStringAdapter.fromJson(reader)
          // Any occurrence of memberNo, including {"memberNo":null}, marks it as set.
          memberNo_set = true
        }
        4 -> language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetOrderListReq(
        orderStatus = orderStatus,
        pageNo = pageNo ?: throw Util.missingProperty("pageNo", "pageNo", reader),
        pageSize = pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader)
    ).apply {
      // With memberNo_set, a JSON null clears memberNo to null. When the key is absent, the
      // object's own memberNo stays unchanged.
      if (memberNo_set) {
        this.memberNo = memberNo
      }
      // language follows a different rule from memberNo: an explicit null throws earlier, so only
      // a real number can replace the value the object holds after construction.
      this.language = language ?: this.language
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetOrderListReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderStatus")
    // The nullable adapters are used for orderStatus and memberNo, so their null values are handed
    // to the writer instead of throwing.
    nullableIntAdapter.toJson(writer, value_.orderStatus)
    writer.name("pageNo")
    intAdapter.toJson(writer, value_.pageNo)
    writer.name("pageSize")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value_.memberNo)
    writer.name("language")
    intAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
