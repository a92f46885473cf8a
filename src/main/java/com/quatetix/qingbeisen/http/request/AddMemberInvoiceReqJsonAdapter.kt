/*
 * Converts AddMemberInvoiceReq to and from JSON with Moshi. fromJson matches each key against
 * options and keeps the values in locals. It then builds the object one of two ways: through the
 * plain constructor when all eight optional constructor fields arrived, or through a cached
 * reflective constructor that fills the missing ones with defaults. memberNo and language are not
 * constructor parameters, so they are assigned on the finished object. toJson writes all twelve
 * keys in a fixed order.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddMemberInvoiceReqJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddMemberInvoiceReq>() {
  /**
   * The key order fixes the indices that selectName returns, so it must stay in step with the
   * branches in fromJson; any name not listed gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "invoiceType", "invoiceHead", "id", "taxNumber", "companyAddress", "mobile", "bankAccount",
      "email", "remark", "bankCard", "memberNo", "language")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "invoiceType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "invoiceHead")

  /**
   * One adapter serves all nine nullable string keys, id through memberNo.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Holds the reflective constructor found by the first fromJson call that lacks an optional
   * field, so later calls reuse it instead of looking it up again.
   */
  @Volatile
  private var constructorRef: Constructor<AddMemberInvoiceReq>? = null

  /**
   * The initial capacity of 41 is the exact length of the text built below.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("AddMemberInvoiceReq").append(')')
  }

  override fun fromJson(reader: JsonReader): AddMemberInvoiceReq {
    var invoiceType: Int? = null
    var invoiceHead: String? = null
    var id: String? = null
    var taxNumber: String? = null
    var companyAddress: String? = null
    var mobile: String? = null
    var bankAccount: String? = null
    var email: String? = null
    var remark: String? = null
    var bankCard: String? = null
    var memberNo: String? = null
    // Tells an explicit memberNo key, even one set to null, apart from a missing key, which leaves
    // the object's own value alone.
    var memberNoSet: Boolean = false
    var language: Int? = null
    // Each optional constructor parameter that is read clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Each branch reads exactly one value, so the reader is left at the next key; a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> invoiceType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invoiceType",
            "invoiceType", reader)

        1 -> invoiceHead = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invoiceHead",
            "invoiceHead", reader)

        2 -> {
          id = nullableStringAdapter.fromJson(reader)
          // Bit 2 matches id's place as the third constructor parameter; reading the key, even as
          // null, marks the field as supplied.
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          taxNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          companyAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          mobile = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          bankAccount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          remark = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          bankCard = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          memberNo = nullableStringAdapter.fromJson(reader)
          memberNoSet = true
        }
        11 -> language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "language", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: AddMemberInvoiceReq
    // -1021 is -1 with bits 2 to 9 cleared (4+8+...+512 = 1020), so the two values match only when
    // all eight optional keys were read. For example, with only id and email present, mask0 is -1
    // & ~4 & ~128 = -133, and the else branch runs.
    if (mask0 == -1021) {
      // Every optional parameter (bits 2..9) was present.
      result = AddMemberInvoiceReq(
          invoiceType = invoiceType ?: throw Util.missingProperty("invoiceType", "invoiceType", reader),
          invoiceHead = invoiceHead ?: throw Util.missingProperty("invoiceHead", "invoiceHead", reader),
          id = id,
          taxNumber = taxNumber,
          companyAddress = companyAddress,
          mobile = mobile,
          bankAccount = bankAccount,
          email = email,
          remark = remark,
          bankCard = bankCard,
      )
    } else {
      // Missing parameters get their defaults through the synthetic constructor.
      val localConstructor: Constructor<AddMemberInvoiceReq> = this.constructorRef
          ?: AddMemberInvoiceReq::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask goes in as the extra Int argument, and each set bit makes the constructor use
      // that parameter's default, so the bits still set belong to keys that never appeared.
      result = localConstructor.newInstance(
          invoiceType ?: throw Util.missingProperty("invoiceType", "invoiceType", reader),
          invoiceHead ?: throw Util.missingProperty("invoiceHead", "invoiceHead", reader),
          id,
          taxNumber,
          companyAddress,
          mobile,
          bankAccount,
          email,
          remark,
          bankCard,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
    if (memberNoSet) {
      result.memberNo = memberNo
    }
    // JSON can never leave language null, because a null value throws in the loop; null here means
    // the key was absent, and the value set during construction is kept.
    result.language = language ?: result.language
    return result
  }

  /**
   * The keys are written in the same order as options, and every field is written on each call,
   * with the nullable strings passed to nullableStringAdapter as they are.
   */
  override fun toJson(writer: JsonWriter, value_: AddMemberInvoiceReq?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invoiceType")
    intAdapter.toJson(writer, value_.invoiceType)
    writer.name("invoiceHead")
    stringAdapter.toJson(writer, value_.invoiceHead)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("taxNumber")
    nullableStringAdapter.toJson(writer, value_.taxNumber)
    writer.name("companyAddress")
    nullableStringAdapter.toJson(writer, value_.companyAddress)
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value_.mobile)
    writer.name("bankAccount")
    nullableStringAdapter.toJson(writer, value_.bankAccount)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("remark")
    nullableStringAdapter.toJson(writer, value_.remark)
    writer.name("bankCard")
    nullableStringAdapter.toJson(writer, value_.bankCard)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value_.memberNo)
    writer.name("language")
    intAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
