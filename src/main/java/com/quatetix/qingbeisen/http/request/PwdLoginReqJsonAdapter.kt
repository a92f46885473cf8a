/*
 * Converts PwdLoginReq to and from JSON, covering its three constructor parameters and six mutable
 * properties that are not constructor parameters. fromJson collects every value into locals,
 * builds the object, then assigns the six extra properties only where the JSON supplied them. A
 * bit mask records whether loginType was present: if so the plain constructor is called, otherwise
 * a cached reflective constructor taking the mask lets Kotlin apply the default of 2. toJson
 * writes all nine names in a fixed order and rejects a null request.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PwdLoginReqJsonAdapter(moshi: Moshi) : JsonAdapter<PwdLoginReq>() {
  /**
   * Indexes 0 to 2 are the constructor parameters and 3 to 8 the properties set after
   * construction; the when branches below rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("loginType", "account", "password", "systemVersion",
      "version", "model", "brand", "systemSource", "language")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "loginType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "account")

  @Volatile
  private var constructorRef: Constructor<PwdLoginReq>? = null

  override fun toString(): String {
    return buildString(33) {
        append("GeneratedJsonAdapter(").append("PwdLoginReq").append(')') }
  }

  override fun fromJson(reader: JsonReader): PwdLoginReq {
    // Only a placeholder: when loginType is absent its mask bit stays set and the constructor
    // substitutes the default instead.
    var loginType: Int? = 0
    // A set bit means "use the default" for that parameter; -1 starts with every bit set and only
    // bit 0, for loginType, is ever cleared.
    var mask0 = -1
    var account: String? = null
    var password: String? = null
    var systemVersion: String? = null
    var version: String? = null
    var model: String? = null
    var brand: String? = null
    // These have no mask bit; null simply means the name did not appear.
    var systemSource: Int? = null
    var language: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          loginType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginType",
              "loginType", reader)
          // A JSON null throws before this line, so the bit is cleared only for a real number.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> account = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account",
            "account", reader)
        2 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
        3 -> systemVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "systemVersion", "systemVersion", reader)
        4 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        5 -> model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model",
            reader)
        6 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
            reader)
        7 -> systemSource = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("systemSource",
            "systemSource", reader)
        8 -> language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)
      }
    }
    reader.endObject()
    // Example: {"loginType":5,...} turns -1 into 0xfffffffe and calls the constructor directly;
    // omitting loginType leaves -1, takes the reflective path and yields loginType 2.
    val result = if (mask0 == 0xfffffffe.toInt()) {
        // All parameters with defaults are present, invoke the constructor directly
        PwdLoginReq(
            loginType = loginType!!,
            account = account ?: throw Util.missingProperty("account", "account", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<PwdLoginReq> = this.constructorRef ?:
            PwdLoginReq::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The arguments follow the Kotlin default-argument constructor: the three fields, the int
        // mask, then null for the marker slot; a missing account or password still throws here.
        localConstructor.newInstance(
            loginType,
            account ?: throw Util.missingProperty("account", "account", reader),
            password ?: throw Util.missingProperty("password", "password", reader),
            mask0,
            null
        )
    }
    // A property absent from the JSON keeps whatever value the constructed object already holds.
    result.systemVersion = systemVersion ?: result.systemVersion
    result.version = version ?: result.version
    result.model = model ?: result.model
    result.brand = brand ?: result.brand
    result.systemSource = systemSource ?: result.systemSource
    result.language = language ?: result.language
    return result
  }

  override fun toJson(writer: JsonWriter, value_: PwdLoginReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("loginType")
    intAdapter.toJson(writer, value_.loginType)
    writer.name("account")
    stringAdapter.toJson(writer, value_.account)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("systemVersion")
    stringAdapter.toJson(writer, value_.systemVersion)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("model")
    stringAdapter.toJson(writer, value_.model)
    writer.name("brand")
    stringAdapter.toJson(writer, value_.brand)
    writer.name("systemSource")
    intAdapter.toJson(writer, value_.systemSource)
    writer.name("language")
    intAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
