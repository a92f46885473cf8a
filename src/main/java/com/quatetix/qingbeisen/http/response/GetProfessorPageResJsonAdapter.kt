/*
 * Converts between a JSON object and GetProfessorPageRes, whose only field is the professorList
 * array. fromJson walks the object's names and hands the array to a list adapter obtained from the
 * Moshi instance. It skips unknown names and throws if the list is null or absent. toJson writes
 * the single field back through the same list adapter.
 */
package com.quatetix.qingbeisen.http.response

import com.quatetix.qingbeisen.entity.ProfessorEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetProfessorPageResJsonAdapter(moshi: Moshi) : JsonAdapter<GetProfessorPageRes>() {
  /**
   * Index 0 in this table is the professorList key; selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("professorList")

  private val listOfProfessorEntityAdapter: JsonAdapter<List<ProfessorEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProfessorEntity::class.java),
      emptySet(), "professorList")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GetProfessorPageRes").append(')') }

  override fun fromJson(reader: JsonReader): GetProfessorPageRes? {
    var professorList: List<ProfessorEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> professorList = listOfProfessorEntityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("professorList", "professorList", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body without professorList, such as {}, ends the loop with the field still null and throws
    // here.
    return GetProfessorPageRes(
        professorList = professorList ?: throw Util.missingProperty("professorList",
            "professorList", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetProfessorPageRes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("professorList")
    listOfProfessorEntityAdapter.toJson(writer, value_.professorList)
    writer.endObject()
  }
}
