/*
 * Converts a ModifyOrderApplyMemberReq to and from a JSON object holding two strings, memberJSON
 * and orderCode, through one String adapter shared by both fields. Reading accepts the names in
 * any order, skips unknown names, and fails if either field is null or absent; writing always
 * emits both names in a fixed order.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModifyOrderApplyMemberReqJsonAdapter(moshi: Moshi) : JsonAdapter<ModifyOrderApplyMemberReq>() {
  /**
   * The order here fixes the indexes selectName returns: 0 for memberJSON, 1 for orderCode.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("memberJSON", "orderCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "memberJSON")

  override fun toString(): String {
    return buildString(47) {
        append("GeneratedJsonAdapter(").append("ModifyOrderApplyMemberReq").append(')') }
  }

  override fun fromJson(reader: JsonReader): ModifyOrderApplyMemberReq {
    var memberJSON: String? = null
    var orderCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails here with unexpectedNull; a repeated name simply overwrites
        // the earlier value.
        0 -> memberJSON = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberJSON",
            "memberJSON", reader)
        1 -> orderCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderCode",
            "orderCode", reader)
      }
    }
    reader.endObject()
    // A name never seen leaves its variable null and fails with missingProperty, so
    // {"orderCode":"A1"} on its own is rejected.
    return ModifyOrderApplyMemberReq(
      memberJSON = memberJSON ?: throw Util.missingProperty("memberJSON", "memberJSON", reader),
      orderCode = orderCode ?: throw Util.missingProperty("orderCode", "orderCode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ModifyOrderApplyMemberReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("memberJSON")
    stringAdapter.toJson(writer, value_.memberJSON)
    writer.name("orderCode")
    stringAdapter.toJson(writer, value_.orderCode)
    writer.endObject()
  }
}
