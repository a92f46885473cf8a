/*
 * Converts GetAccountRes.Account to and from a JSON object with eleven keys, all of them nullable.
 * fromJson accepts keys in any order, maps each one to its field by its index in the options
 * table, and decodes the value with one of four Moshi adapters picked by the field's type. A key
 * that is absent stays null, and unknown keys are skipped. toJson writes all eleven keys in a
 * fixed order through the same adapters. The adapters are fetched once from the given Moshi at
 * construction and reused on every call.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetAccountRes_AccountJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetAccountRes.Account>() {
  /**
   * selectName returns the index in this list, so the order must match the when branches in
   * fromJson; for example "totalAmount" is index 6 and lands in branch 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "memberNo", "accountCode",
      "accountName", "accountType", "accountExtraIdentify", "totalAmount", "extend", "status",
      "updateTime", "createTime")

  /**
   * Shared by the six string fields: id, memberNo, accountCode, accountName, accountExtraIdentify
   * and extend.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * javaObjectType asks for the boxed Integer adapter, which lets JSON null come back as null;
   * accountType and status both use it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "accountType")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "totalAmount")

  /**
   * Used by both updateTime and createTime.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "updateTime")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GetAccountRes.Account").append(')')
  }

  /**
   * Never fails on a missing or null key, because every field is nullable. If a key appears twice,
   * the later value wins.
   */
  override fun fromJson(reader: JsonReader): GetAccountRes.Account? {
    reader.beginObject()
    var id: String? = null
    var memberNo: String? = null
    var accountCode: String? = null
    var accountName: String? = null
    var accountType: Int? = null
    var accountExtraIdentify: String? = null
    var totalAmount: Double? = null
    var extend: String? = null
    var status: Int? = null
    var updateTime: Long? = null
    var createTime: Long? = null
    while (reader.hasNext()) {
      // Names not in options return -1 and fall to the skip branch.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> memberNo = nullableStringAdapter.fromJson(reader)
        2 -> accountCode = nullableStringAdapter.fromJson(reader)
        3 -> accountName = nullableStringAdapter.fromJson(reader)
        4 -> accountType = nullableIntAdapter.fromJson(reader)
        5 -> accountExtraIdentify = nullableStringAdapter.fromJson(reader)
        6 -> totalAmount = nullableDoubleAdapter.fromJson(reader)
        7 -> extend = nullableStringAdapter.fromJson(reader)
        8 -> status = nullableIntAdapter.fromJson(reader)
        9 -> updateTime = nullableLongAdapter.fromJson(reader)
        10 -> createTime = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, so that the next hasNext call sees the
          // following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetAccountRes.Account(
        id = id,
        memberNo = memberNo,
        accountCode = accountCode,
        accountName = accountName,
        accountType = accountType,
        accountExtraIdentify = accountExtraIdentify,
        totalAmount = totalAmount,
        extend = extend,
        status = status,
        updateTime = updateTime,
        createTime = createTime
    )
  }

  /**
   * A null value_ throws here, so nulls must be handled by a nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: GetAccountRes.Account?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each key is written even when its value is null; the writer's serializeNulls setting decides
    // whether a null pair is emitted.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value_.memberNo)
    writer.name("accountCode")
    nullableStringAdapter.toJson(writer, value_.accountCode)
    writer.name("accountName")
    nullableStringAdapter.toJson(writer, value_.accountName)
    writer.name("accountType")
    nullableIntAdapter.toJson(writer, value_.accountType)
    writer.name("accountExtraIdentify")
    nullableStringAdapter.toJson(writer, value_.accountExtraIdentify)
    writer.name("totalAmount")
    nullableDoubleAdapter.toJson(writer, value_.totalAmount)
    writer.name("extend")
    nullableStringAdapter.toJson(writer, value_.extend)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value_.status)
    writer.name("updateTime")
    nullableLongAdapter.toJson(writer, value_.updateTime)
    writer.name("createTime")
    nullableLongAdapter.toJson(writer, value_.createTime)
    writer.endObject()
  }
}
