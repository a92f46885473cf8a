/*
 * Converts PayTypeListEntity to and from a JSON object with thirteen named fields, using Moshi.
 * fromJson matches each key against the options table and sends its value to one of three nested
 * adapters, which are fetched once when the adapter is built and then reused. Keys it does not
 * know are skipped. A field that is absent or explicitly null stays null. toJson writes all
 * thirteen names in one fixed order.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PayTypeListEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PayTypeListEntity>() {
  /**
   * Each name's position is the case number in fromJson's when, so "needPwd" arrives as 8.
   * Inserting or reordering a name means renumbering those branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("configCode", "payName",
      "payType", "receiveTarget", "receiveType", "device", "imageUrl", "refundStatus", "needPwd",
      "zoneCode", "zoneName", "payOrderType", "coinType")

  /**
   * This one adapter serves all six string fields: configCode, payName, device, imageUrl, zoneCode
   * and zoneName.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "configCode")

  /**
   * javaObjectType asks for boxed Integer, so a JSON null becomes a Kotlin null instead of failing
   * as a primitive int would. The adapter is shared by all six integer fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "payType")

  /**
   * Moshi supplies the adapter for PayOrderTypeEnum, so how enum constants map to JSON values is
   * decided there.
   */
  private val nullablePayOrderTypeEnumAdapter: JsonAdapter<PayOrderTypeEnum?> =
      moshi.adapter(PayOrderTypeEnum::class.java, emptySet(), "payOrderType")

  /**
   * The capacity 39 is the exact length of "GeneratedJsonAdapter(PayTypeListEntity)": 21 + 17 + 1
   * characters.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PayTypeListEntity").append(')') }

  /**
   * Every field is nullable, so a missing key never throws here. If a key appears twice, the last
   * value read wins.
   */
  public override fun fromJson(reader: JsonReader): PayTypeListEntity {
    var configCode: String? = null
    var payName: String? = null
    var payType: Int? = null
    var receiveTarget: Int? = null
    var receiveType: Int? = null
    var device: String? = null
    var imageUrl: String? = null
    var refundStatus: Int? = null
    var needPwd: Int? = null
    var zoneCode: String? = null
    var zoneName: String? = null
    var payOrderType: PayOrderTypeEnum? = null
    var coinType: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 when the key is not listed.
      when (reader.selectName(options)) {
        0 -> configCode = nullableStringAdapter.fromJson(reader)
        1 -> payName = nullableStringAdapter.fromJson(reader)
        2 -> payType = nullableIntAdapter.fromJson(reader)
        3 -> receiveTarget = nullableIntAdapter.fromJson(reader)
        4 -> receiveType = nullableIntAdapter.fromJson(reader)
        5 -> device = nullableStringAdapter.fromJson(reader)
        6 -> imageUrl = nullableStringAdapter.fromJson(reader)
        7 -> refundStatus = nullableIntAdapter.fromJson(reader)
        8 -> needPwd = nullableIntAdapter.fromJson(reader)
        9 -> zoneCode = nullableStringAdapter.fromJson(reader)
        10 -> zoneName = nullableStringAdapter.fromJson(reader)
        11 -> payOrderType = nullablePayOrderTypeEnumAdapter.fromJson(reader)
        12 -> coinType = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the reader is left positioned after this object for the
    // caller.
    reader.endObject()
    return PayTypeListEntity(
        configCode = configCode,
        payName = payName,
        payType = payType,
        receiveTarget = receiveTarget,
        receiveType = receiveType,
        device = device,
        imageUrl = imageUrl,
        refundStatus = refundStatus,
        needPwd = needPwd,
        zoneCode = zoneCode,
        zoneName = zoneName,
        payOrderType = payOrderType,
        coinType = coinType
    )
  }

  /**
   * The thirteen names are always emitted in the same order. Whether null fields appear as JSON
   * null or are dropped depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: PayTypeListEntity?) {
    // A null entity is rejected. To accept null, callers must use the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("configCode")
    nullableStringAdapter.toJson(writer, value_.configCode)
    writer.name("payName")
    nullableStringAdapter.toJson(writer, value_.payName)
    writer.name("payType")
    nullableIntAdapter.toJson(writer, value_.payType)
    writer.name("receiveTarget")
    nullableIntAdapter.toJson(writer, value_.receiveTarget)
    writer.name("receiveType")
    nullableIntAdapter.toJson(writer, value_.receiveType)
    writer.name("device")
    nullableStringAdapter.toJson(writer, value_.device)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("refundStatus")
    nullableIntAdapter.toJson(writer, value_.refundStatus)
    writer.name("needPwd")
    nullableIntAdapter.toJson(writer, value_.needPwd)
    writer.name("zoneCode")
    nullableStringAdapter.toJson(writer, value_.zoneCode)
    writer.name("zoneName")
    nullableStringAdapter.toJson(writer, value_.zoneName)
    writer.name("payOrderType")
    nullablePayOrderTypeEnumAdapter.toJson(writer, value_.payOrderType)
    writer.name("coinType")
    nullableIntAdapter.toJson(writer, value_.coinType)
    writer.endObject()
  }
}
