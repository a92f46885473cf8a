/*
 * Converts GetPayTypeListReq to and from a JSON object through Moshi, using field adapters
 * obtained from the Moshi instance once, at construction. fromJson reads each recognised name into
 * a nullable local and skips the rest. It then builds the object from the two constructor fields
 * and copies device and language onto it only when they were present. toJson writes all four names
 * unconditionally, in a fixed order. A null value cannot be written directly; it needs the
 * nullSafe wrapper.
 */
package com.quatetix.qingbeisen.http.request

import com.quatetix.qingbeisen.entity.PayOrderTypeEnum
import com.quatetix.qingbeisen.entity.ZoneCodeEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetPayTypeListReqJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetPayTypeListReq>() {
  /**
   * The index of each name here is the branch number used in fromJson: zoneCode 0, payOrderType 1,
   * device 2, language 3. Reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("zoneCode", "payOrderType",
      "device", "language")

  private val zoneCodeEnumAdapter: JsonAdapter<ZoneCodeEnum> =
      moshi.adapter(ZoneCodeEnum::class.java, emptySet(), "zoneCode")

  private val payOrderTypeEnumAdapter: JsonAdapter<PayOrderTypeEnum> =
      moshi.adapter(PayOrderTypeEnum::class.java, emptySet(), "payOrderType")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "device")

  /**
   * language is not a constructor parameter. It is a mutable Int the adapter reads and assigns on
   * the request object, so it comes from BaseReq.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "language")

  /**
   * The capacity of 39 matches the output length: "GeneratedJsonAdapter(" is 21 characters,
   * "GetPayTypeListReq" is 17 and ")" is 1.
   */
  public override fun toString(): String =
      buildString(39) {
          append("GeneratedJsonAdapter(").append("GetPayTypeListReq").append(')') } 

  public override fun fromJson(reader: JsonReader): GetPayTypeListReq {
    var zoneCode: ZoneCodeEnum? = null
    var payOrderType: PayOrderTypeEnum? = null
    var device: String? = null
    var language: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A known name with an explicit JSON null throws immediately instead of falling back to a
      // default. A repeated name simply overwrites the earlier value.
      when(reader.selectName(options)) {
        0 ->
            zoneCode = zoneCodeEnumAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("zoneCode", "zoneCode", reader)
        1 ->
            payOrderType = payOrderTypeEnumAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("payOrderType", "payOrderType", reader)
        2 ->
            device = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("device", "device", reader)
        3 ->
            language = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("language", "language", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after the whole object is consumed. An object lacking
    // zoneCode or payOrderType fails here with missingProperty.
    return GetPayTypeListReq(
        zoneCode = zoneCode ?: throw Util.missingProperty("zoneCode", "zoneCode", reader),
        payOrderType = payOrderType ?: throw Util.missingProperty("payOrderType", "payOrderType",
            reader)
    ).apply {
      // Falling back to this.device keeps the value the new object already holds. JSON with no
      // device key therefore yields device "APP".
      this.device = device ?: this.device
      this.language = language ?: this.language
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetPayTypeListReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // device and language are written even when they still hold their starting values. A freshly
    // built request therefore serialises with device "APP".
    writer.beginObject()
    writer.name("zoneCode")
    zoneCodeEnumAdapter.toJson(writer, value_.zoneCode)
    writer.name("payOrderType")
    payOrderTypeEnumAdapter.toJson(writer, value_.payOrderType)
    writer.name("device")
    stringAdapter.toJson(writer, value_.device)
    writer.name("language")
    intAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
