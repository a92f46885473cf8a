/*
 * Reads and writes FilesListRes as a JSON object with the keys fileListMap, message and code.
 * fromJson marks each key it finds by clearing one bit of a mask. When all three keys are present,
 * it calls the constructor directly. Otherwise it calls the defaults constructor through
 * reflection, which fills in the missing fields. toJson always writes all three keys.
 */
package com.quatetix.qingbeisen.http.response

import com.quatetix.qingbeisen.entity.FileResEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilesListResJsonAdapter(moshi: Moshi) : JsonAdapter<FilesListRes>() {
  /**
   * The index of each name here is the branch number in fromJson. The key "message" feeds the
   * _message property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fileListMap", "message", "code")

  private val listOfFileResEntityAdapter: JsonAdapter<List<FileResEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FileResEntity::class.java),
      emptySet(), "fileListMap")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "_message")

  @Volatile
  private var constructorRef: Constructor<FilesListRes>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("FilesListRes").append(')')
  }

  override fun fromJson(reader: JsonReader): FilesListRes {
    var fileListMap: List<FileResEntity>? = null
    var _message: String? = null
    var code: String? = null
    // Every bit starts set. Bits 0, 1 and 2 are cleared when fileListMap, message and code are
    // read, and a bit still set tells the constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          fileListMap = listOfFileResEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileListMap", "fileListMap", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          _message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_message", "message", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three low bits are cleared. For example, a body with only "code" leaves
    // mask0 at 0xfffffffb, so fileListMap becomes an empty list and _message becomes "".
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FilesListRes(
          fileListMap = fileListMap!!,
          _message = _message!!,
          code = code!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    var localConstructor = constructorRef
    if (localConstructor == null) {
      localConstructor = FilesListRes::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // The trailing null fills the marker parameter; unread fields are still null here and are
    // replaced by their defaults because of their mask bits.
    return localConstructor.newInstance(
        fileListMap,
        _message,
        code,
        mask0,
        null
    )
  }

  /**
   * A JSON null inside fromJson throws, while a missing key falls back to its default; writing a
   * null value throws unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: FilesListRes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fileListMap")
    listOfFileResEntityAdapter.toJson(writer, value_.fileListMap)
    writer.name("message")
    stringAdapter.toJson(writer, value_._message)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
