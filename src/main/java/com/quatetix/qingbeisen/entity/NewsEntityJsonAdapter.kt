/*
 * Converts NewsEntity to and from JSON objects with Moshi. fromJson reads keys in any order. It
 * matches each key against the options table by index, decodes the value into a local variable,
 * and builds the entity once the object ends. Unknown keys are skipped, and absent keys stay null.
 * toJson writes all 23 keys in one fixed order, using the same two shared value adapters that
 * fromJson uses.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NewsEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewsEntity>() {
  /**
   * selectName in fromJson returns positions in this list, and the when branches depend on them.
   * Inserting or reordering a name therefore means renumbering those branches. For example,
   * "status" sits at index 13 and "language" at 22.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "classCode", "title", "articleTagCode", "device", "orderValue", "remark", "createUserId",
      "updateUserId", "updateTime", "createTime", "thumbnail", "videoUrl", "status", "content",
      "summary", "className", "tagName", "readNum", "isCollection", "source", "author", "language")

  /**
   * One String adapter is shared by the 19 text properties. The "id" argument only labels the
   * lookup in Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Int::class.javaObjectType requests the boxed Integer, so a JSON null decodes to null rather
   * than failing as a primitive. A non-integral number such as 1.5 still throws. This adapter
   * serves status, readNum, isCollection and language.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "status")

  /**
   * Returns a fixed label naming the adapter and NewsEntity for logs. The 32 is only the builder's
   * initial capacity.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("NewsEntity").append(')') }

  /**
   * Every property starts as null, so a missing key yields null. A key repeated in the input keeps
   * its last value. For example, {"title":"A","x":1,"title":"B"} gives title "B", and "x" is
   * skipped.
   */
  public override fun fromJson(reader: JsonReader): NewsEntity {
    var id: String? = null
    var classCode: String? = null
    var title: String? = null
    var articleTagCode: String? = null
    var device: String? = null
    var orderValue: String? = null
    var remark: String? = null
    var createUserId: String? = null
    var updateUserId: String? = null
    var updateTime: String? = null
    var createTime: String? = null
    var thumbnail: String? = null
    var videoUrl: String? = null
    var status: Int? = null
    var content: String? = null
    var summary: String? = null
    var className: String? = null
    var tagName: String? = null
    var readNum: Int? = null
    var isCollection: Int? = null
    var source: String? = null
    var author: String? = null
    var language: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the index of the matched name in options, or -1 for any other name. The value is
      // still unread at this point, so each branch must consume exactly one value.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> classCode = nullableStringAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> articleTagCode = nullableStringAdapter.fromJson(reader)
        4 -> device = nullableStringAdapter.fromJson(reader)
        5 -> orderValue = nullableStringAdapter.fromJson(reader)
        6 -> remark = nullableStringAdapter.fromJson(reader)
        7 -> createUserId = nullableStringAdapter.fromJson(reader)
        8 -> updateUserId = nullableStringAdapter.fromJson(reader)
        9 -> updateTime = nullableStringAdapter.fromJson(reader)
        10 -> createTime = nullableStringAdapter.fromJson(reader)
        11 -> thumbnail = nullableStringAdapter.fromJson(reader)
        12 -> videoUrl = nullableStringAdapter.fromJson(reader)
        13 -> status = nullableIntAdapter.fromJson(reader)
        14 -> content = nullableStringAdapter.fromJson(reader)
        15 -> summary = nullableStringAdapter.fromJson(reader)
        16 -> className = nullableStringAdapter.fromJson(reader)
        17 -> tagName = nullableStringAdapter.fromJson(reader)
        18 -> readNum = nullableIntAdapter.fromJson(reader)
        19 -> isCollection = nullableIntAdapter.fromJson(reader)
        20 -> source = nullableStringAdapter.fromJson(reader)
        21 -> author = nullableStringAdapter.fromJson(reader)
        22 -> language = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so that an enclosing adapter continues from the correct position.
    reader.endObject()
    return NewsEntity(
        id = id,
        classCode = classCode,
        title = title,
        articleTagCode = articleTagCode,
        device = device,
        orderValue = orderValue,
        remark = remark,
        createUserId = createUserId,
        updateUserId = updateUserId,
        updateTime = updateTime,
        createTime = createTime,
        thumbnail = thumbnail,
        videoUrl = videoUrl,
        status = status,
        content = content,
        summary = summary,
        className = className,
        tagName = tagName,
        readNum = readNum,
        isCollection = isCollection,
        source = source,
        author = author,
        language = language
    )
  }

  /**
   * Rejects a null entity outright. Callers that may pass null need the nullSafe() wrapper.
   */
  public override fun toJson(writer: JsonWriter, value_: NewsEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name call is followed by exactly one value. A null property is emitted as JSON null,
    // which the writer drops together with its name unless serializeNulls is enabled.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("classCode")
    nullableStringAdapter.toJson(writer, value_.classCode)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("articleTagCode")
    nullableStringAdapter.toJson(writer, value_.articleTagCode)
    writer.name("device")
    nullableStringAdapter.toJson(writer, value_.device)
    writer.name("orderValue")
    nullableStringAdapter.toJson(writer, value_.orderValue)
    writer.name("remark")
    nullableStringAdapter.toJson(writer, value_.remark)
    writer.name("createUserId")
    nullableStringAdapter.toJson(writer, value_.createUserId)
    writer.name("updateUserId")
    nullableStringAdapter.toJson(writer, value_.updateUserId)
    writer.name("updateTime")
    nullableStringAdapter.toJson(writer, value_.updateTime)
    writer.name("createTime")
    nullableStringAdapter.toJson(writer, value_.createTime)
    writer.name("thumbnail")
    nullableStringAdapter.toJson(writer, value_.thumbnail)
    writer.name("videoUrl")
    nullableStringAdapter.toJson(writer, value_.videoUrl)
    writer.name("status")
    // status and the other Int properties go through the boxed adapter, so a null count is written
    // as null rather than 0.
    nullableIntAdapter.toJson(writer, value_.status)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value_.summary)
    writer.name("className")
    nullableStringAdapter.toJson(writer, value_.className)
    writer.name("tagName")
    nullableStringAdapter.toJson(writer, value_.tagName)
    writer.name("readNum")
    nullableIntAdapter.toJson(writer, value_.readNum)
    writer.name("isCollection")
    nullableIntAdapter.toJson(writer, value_.isCollection)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("author")
    nullableStringAdapter.toJson(writer, value_.author)
    writer.name("language")
    nullableIntAdapter.toJson(writer, value_.language)
    // Closes the object opened by beginObject, with keys written in the same order as the options
    // table.
    writer.endObject()
  }
}
