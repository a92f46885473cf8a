/*
 * Moshi adapter that converts AddRealNameReq to and from a JSON object. fromJson reads the fields
 * into locals and tracks in a bit mask whether id, the only constructor parameter with a default,
 * was present. It then builds the object through the plain constructor or a cached reflective one.
 * Last, it assigns cardType, memberNo and language as properties after construction. toJson writes
 * all nine keys in a fixed order.
 */
package com.quatetix.qingbeisen.http.request

import com.quatetix.qingbeisen.entity.FileReferenceListEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class AddRealNameReqJsonAdapter(moshi: Moshi) : JsonAdapter<AddRealNameReq>() {
  /**
   * selectName returns an index into this list, so the case numbers in fromJson must follow this
   * exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "cardNo",
      "cardObverseImg", "cardReverseImg", "referenceList", "cardType", "memberNo", "language")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableListOfFileReferenceListEntityAdapter:
      JsonAdapter<List<FileReferenceListEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FileReferenceListEntity::class.java),
      emptySet(), "referenceList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "cardType")

  /**
   * The reflective constructor is looked up once and cached; a race between threads only repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AddRealNameReq>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AddRealNameReq").append(')') }

  override fun fromJson(reader: JsonReader): AddRealNameReq {
    val result: AddRealNameReq
    // Bit 0 is cleared when id is read, so -1 means id was absent and -2 means it was present.
    var mask0 = -1
    var id: String? = null
    var name: String? = null
    var cardNo: String? = null
    var cardObverseImg: String? = null
    var cardReverseImg: String? = null
    var referenceList: List<FileReferenceListEntity>? = null
    var cardType: Int? = null
    // This flag tells an explicit "memberNo": null apart from an absent key, since both leave
    // memberNo null.
    var memberNoSet = false
    var memberNo: String? = null
    var language: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped, so extra fields never fail parsing.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (-1 - 0b1)
        }
        1 -> {
          // A present but null name throws unexpectedNull; an absent name throws missingProperty
          // later.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        2 -> {
          cardNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardNo", "cardNo",
              reader)
        }
        3 -> {
          cardObverseImg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardObverseImg",
              "cardObverseImg", reader)
        }
        4 -> {
          cardReverseImg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardReverseImg",
              "cardReverseImg", reader)
        }
        5 -> {
          // referenceList takes null as a value and stays null when absent.
          referenceList = nullableListOfFileReferenceListEntityAdapter.fromJson(reader)
        }
        6 -> {
          cardType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardType",
              "cardType", reader)
        }
        7 -> {
          memberNo = nullableStringAdapter.fromJson(reader)
          memberNoSet = true
        }
        8 -> {
          language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language",
              reader)
        }
        else -> {
          /* Unknown enum. Skip. */
        }
      }
    }
    reader.endObject()
    // Example: JSON with name, cardNo and both image fields but no id keeps mask0 at -1 and takes
    // the reflective branch, which gives id its default.
    if (mask0 == (-2)) {
      // All parameters with defaults are set, invoke the constructor directly
      result = AddRealNameReq(
          id = id,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          cardNo = cardNo ?: throw Util.missingProperty("cardNo", "cardNo", reader),
          cardObverseImg = cardObverseImg ?: throw Util.missingProperty("cardObverseImg",
              "cardObverseImg", reader),
          cardReverseImg = cardReverseImg ?: throw Util.missingProperty("cardReverseImg",
              "cardReverseImg", reader),
          referenceList = referenceList
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AddRealNameReq> = this.constructorRef ?:
          AddRealNameReq::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The last two arguments are the mask, where a set bit 0 selects id's default, and the
      // marker slot, which is always null.
      result = localConstructor.newInstance(
          id,
          name ?: throw Util.missingProperty("name", "name", reader),
          cardNo ?: throw Util.missingProperty("cardNo", "cardNo", reader),
          cardObverseImg ?: throw Util.missingProperty("cardObverseImg", "cardObverseImg", reader),
          cardReverseImg ?: throw Util.missingProperty("cardReverseImg", "cardReverseImg", reader),
          referenceList,
          mask0,
          null
      )
    }

    result.apply {
      // A missing cardType keeps the value the object already holds instead of overwriting it.
      this.cardType = cardType ?: this.cardType
    }

    result.apply {
      // memberNo is assigned only if the key appeared, so an explicit null clears it and an absent
      // key keeps the object's own value.
      if (memberNoSet) {
        this.memberNo = memberNo
      }
    }

    result.apply {
      this.language = language ?: this.language
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: AddRealNameReq?) {
    // Nullable values must be handled by wrapping the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("cardNo")
    stringAdapter.toJson(writer, value.cardNo)
    writer.name("cardObverseImg")
    stringAdapter.toJson(writer, value.cardObverseImg)
    writer.name("cardReverseImg")
    stringAdapter.toJson(writer, value.cardReverseImg)
    writer.name("referenceList")
    nullableListOfFileReferenceListEntityAdapter.toJson(writer, value.referenceList)
    writer.name("cardType")
    intAdapter.toJson(writer, value.cardType)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value.memberNo)
    writer.name("language")
    intAdapter.toJson(writer, value.language)
    writer.endObject()
  }
}
