/*
 * Converts FileResEntity to and from a JSON object by hand, one key per property. fromJson matches
 * each key against a fixed name table and reads every value through one shared nullable String
 * adapter. toJson writes the same four keys in the same order. The name table and the adapter are
 * built once, in the constructor, and reused on every call.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FileResEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FileResEntity>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "fileId",
        "fileKey",
        "fileUrl",
        "urlSuffix"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "fileId")

    /**
     * Capacity 35 is the exact length of GeneratedJsonAdapter(FileResEntity): 21 + 13 + 1
     * characters.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("FileResEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): FileResEntity {
        reader.beginObject()
        // A key missing from the input leaves its field null, and a repeated key overwrites the
        // earlier value.
        var fileId: String? = null
        var fileKey: String? = null
        var fileUrl: String? = null
        var urlSuffix: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    fileId = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    fileKey = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    fileUrl = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    urlSuffix = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys give -1, and both the name and the value must be consumed so
                    // the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FileResEntity(fileId, fileKey, fileUrl, urlSuffix)
    }

    override fun toJson(writer: JsonWriter, value_: FileResEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fileId")
        nullableStringAdapter.toJson(writer, value_.fileId)
        writer.name("fileKey")
        nullableStringAdapter.toJson(writer, value_.fileKey)
        writer.name("fileUrl")
        nullableStringAdapter.toJson(writer, value_.fileUrl)
        writer.name("urlSuffix")
        nullableStringAdapter.toJson(writer, value_.urlSuffix)
        writer.endObject()
    }
}
