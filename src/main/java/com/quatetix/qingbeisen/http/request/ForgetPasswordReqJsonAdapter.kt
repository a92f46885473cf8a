/*
 * Reads and writes a ForgetPasswordReq as a JSON object with the keys mobile, message, password
 * and rePassword, all through one nullable String adapter. fromJson gathers known keys into
 * locals, skips unknown ones and builds the request after the object ends. toJson writes the four
 * keys in a fixed order.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ForgetPasswordReqJsonAdapter(moshi: Moshi) : JsonAdapter<ForgetPasswordReq>() {

  /**
   * Each name's position is the index selectName returns, so this order must match branches 0 to 3
   * in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("mobile", "message", "password", "rePassword")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mobile")

  override fun fromJson(reader: JsonReader): ForgetPasswordReq {
    // Every field stays null when its key is absent or its value is JSON null, so no key is
    // required.
    var mobile: String? = null
    var message: String? = null
    var password: String? = null
    var rePassword: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mobile = nullableStringAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        2 -> password = nullableStringAdapter.fromJson(reader)
        3 -> rePassword = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ForgetPasswordReq(
        mobile = mobile,
        message = message,
        password = password,
        rePassword = rePassword
    )
  }

  override fun toJson(writer: JsonWriter, value: ForgetPasswordReq?) {
    // A null request is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value.mobile)

    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)

    writer.name("password")
    nullableStringAdapter.toJson(writer, value.password)

    writer.name("rePassword")
    nullableStringAdapter.toJson(writer, value.rePassword)

    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(ForgetPasswordReq)"
  }
}
