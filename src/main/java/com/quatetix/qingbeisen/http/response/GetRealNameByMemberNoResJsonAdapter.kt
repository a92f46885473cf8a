/*
 * Reads and writes GetRealNameByMemberNoRes as a flat JSON object of six strings and one integer.
 * fromJson fills one nullable local per field as the names arrive, in any order, and a later
 * duplicate key overwrites the earlier value. It builds the object only after the closing brace is
 * consumed. A JSON null for any field throws at once, while a field that never appears throws
 * after the loop. toJson writes all seven keys in declaration order through the shared string
 * adapter and the int adapter.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetRealNameByMemberNoResJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetRealNameByMemberNoRes>() {
  /**
   * Positions here must match the when branches in fromJson: id is 0, cardType 3, cardReverseImg
   * 6. Reordering one side without the other would assign values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "cardNo",
      "cardType", "memberNo", "cardObverseImg", "cardReverseImg")

  /**
   * One adapter serves all six string fields, both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Built from the primitive int type, it reads cardType as a JSON number, e.g. 2 becomes 2.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "cardType")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GetRealNameByMemberNoRes").append(')') }

  override fun fromJson(reader: JsonReader): GetRealNameByMemberNoRes? {
    var id: String? = null
    var name: String? = null
    var cardNo: String? = null
    var cardType: Int? = null
    var memberNo: String? = null
    var cardObverseImg: String? = null
    var cardReverseImg: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> cardNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardNo", "cardNo", reader)
        3 -> cardType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardType",
            "cardType", reader)
        4 -> memberNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberNo",
            "memberNo", reader)
        5 -> cardObverseImg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardObverseImg",
            "cardObverseImg", reader)
        6 -> cardReverseImg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardReverseImg",
            "cardReverseImg", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Calling skipName and then skipValue consumes the whole unknown entry, so an extra
          // field such as "status": 1 is ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in constructor-argument order, so with both id and name absent the
    // error reports id.
    return GetRealNameByMemberNoRes(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        cardNo = cardNo ?: throw Util.missingProperty("cardNo", "cardNo", reader),
        cardType = cardType ?: throw Util.missingProperty("cardType", "cardType", reader),
        memberNo = memberNo ?: throw Util.missingProperty("memberNo", "memberNo", reader),
        cardObverseImg = cardObverseImg ?: throw Util.missingProperty("cardObverseImg",
            "cardObverseImg", reader),
        cardReverseImg = cardReverseImg ?: throw Util.missingProperty("cardReverseImg",
            "cardReverseImg", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetRealNameByMemberNoRes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("cardNo")
    stringAdapter.toJson(writer, value_.cardNo)
    writer.name("cardType")
    intAdapter.toJson(writer, value_.cardType)
    writer.name("memberNo")
    stringAdapter.toJson(writer, value_.memberNo)
    writer.name("cardObverseImg")
    stringAdapter.toJson(writer, value_.cardObverseImg)
    writer.name("cardReverseImg")
    stringAdapter.toJson(writer, value_.cardReverseImg)
    writer.endObject()
  }
}
