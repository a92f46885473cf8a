/*
 * Converts HomeCityEntity to and from a JSON object with Moshi, which locates this class through
 * the entity's @JsonClass annotation. fromJson matches each name against the options table,
 * decodes it with one shared nullable String adapter and builds the entity after the object
 * closes; toJson writes the five names in the same order. No property is required, so an empty
 * object yields an entity with every field null.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("NAME_SHADOWING")
class HomeCityEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeCityEntity>() {
    /**
     * A name's position here is its case number in fromJson, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "dictType",
        "dictTypeName", "dictCode", "dictName"
    )

    /**
     * One adapter serves all five properties because each is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(").append("HomeCityEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): HomeCityEntity {
        var id: String? = null
        var dictType: String? = null
        var dictTypeName: String? = null
        var dictCode: String? = null
        var dictName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    dictType = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    dictTypeName = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    dictCode = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    dictName = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HomeCityEntity(
            id = id,
            dictType = dictType,
            dictTypeName = dictTypeName,
            dictCode = dictCode,
            dictName = dictName
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: HomeCityEntity?
    ) {
        if (value_ == null) {
            // Null entities must be handled by a nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // A null property is written as JSON null, which the writer omits with its name unless
        // serializeNulls is on.
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("dictType")
        nullableStringAdapter.toJson(writer, value_.dictType)
        writer.name("dictTypeName")
        nullableStringAdapter.toJson(writer, value_.dictTypeName)
        writer.name("dictCode")
        nullableStringAdapter.toJson(writer, value_.dictCode)
        writer.name("dictName")
        nullableStringAdapter.toJson(writer, value_.dictName)
        writer.endObject()
    }
}
