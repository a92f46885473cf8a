/*
 * Converts FeatureEntity objects to and from JSON for Moshi. The constructor gets a String adapter
 * and a boxed Int adapter from the given Moshi and builds a table of 19 JSON keys. fromJson
 * matches each incoming key to that table by index, fills one local per field and then builds the
 * entity, while toJson writes all 19 fields back under the same keys in the same order. Only id is
 * required and must be non-null, and keys outside the table are discarded.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeatureEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureEntity>() {
    /**
     * Positions here must match the branch numbers in fromJson: selectName returns 14 for
     * "status", so that branch reads an Int; reordering this list alone would send values to the
     * wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "classCode", "title", "articleTagCode", "device",
            "orderValue", "remark", "createUserId", "updateUserId", "updateTime",
            "createTime", "thumbnail", "videoUrl", "bgImage", "status", "summary",
            "content", "source", "author")

    /**
     * Used only for id; fromJson turns its null result into an error, since the entity needs a
     * non-null id.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Typed nullable, so a JSON null is kept as null for the 17 optional string fields instead of
     * raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "classCode")

    /**
     * javaObjectType gives the boxed Integer type, so status can hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

    /**
     * Gives "GeneratedJsonAdapter(FeatureEntity)", 21 + 13 + 1 = 35 characters, the capacity
     * passed to buildString.
     */
    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(")
            append("FeatureEntity")
            append(')')
        }
    }


    /**
     * Expects the reader at the start of a JSON object and consumes it through its closing brace;
     * an absent key leaves its local null, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): FeatureEntity {
        reader.beginObject()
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
        var bgImage: String? = null
        var status: Int? = null
        var summary: String? = null
        var content: String? = null
        var source: String? = null
        var author: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "id": null fails here at once, unlike a missing id, which is caught
                // only after the loop.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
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
                13 -> bgImage = nullableStringAdapter.fromJson(reader)
                14 -> status = nullableIntAdapter.fromJson(reader)
                15 -> summary = nullableStringAdapter.fromJson(reader)
                16 -> content = nullableStringAdapter.fromJson(reader)
                17 -> source = nullableStringAdapter.fromJson(reader)
                18 -> author = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Drops the unknown key and its whole value, nested objects or arrays
                    // included, so reading resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Whether id appeared is known only once every key is read; e.g. {"title":"a"} reaches
        // here with id null and throws missingProperty.
        return FeatureEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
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
            bgImage = bgImage,
            status = status,
            summary = summary,
            content = content,
            source = source,
            author = author
        )
    }

    /**
     * A null entity is refused; wrapping the adapter with nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value: FeatureEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null optional fields go to the adapters as null; whether they appear or are dropped
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("classCode")
        nullableStringAdapter.toJson(writer, value.classCode)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("articleTagCode")
        nullableStringAdapter.toJson(writer, value.articleTagCode)
        writer.name("device")
        nullableStringAdapter.toJson(writer, value.device)
        writer.name("orderValue")
        nullableStringAdapter.toJson(writer, value.orderValue)
        writer.name("remark")
        nullableStringAdapter.toJson(writer, value.remark)
        writer.name("createUserId")
        nullableStringAdapter.toJson(writer, value.createUserId)
        writer.name("updateUserId")
        nullableStringAdapter.toJson(writer, value.updateUserId)
        writer.name("updateTime")
        nullableStringAdapter.toJson(writer, value.updateTime)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value.thumbnail)
        writer.name("videoUrl")
        nullableStringAdapter.toJson(writer, value.videoUrl)
        writer.name("bgImage")
        nullableStringAdapter.toJson(writer, value.bgImage)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.name("summary")
        nullableStringAdapter.toJson(writer, value.summary)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value.author)
        writer.endObject()
    }
}
