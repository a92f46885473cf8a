/*
 * Converts FileReferenceListEntity to and from a JSON object with the keys fileId, fileKey and
 * functionModule for Moshi. All three are required strings: fromJson fails on an explicit null or
 * an absent key and skips unknown keys, and toJson writes the keys in the same order as the
 * options table.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @des 文件引用实体
 * 文件id/文件key/功能模块
 */
class FileReferenceListEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<FileReferenceListEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fileId", "fileKey", "functionModule")
    /**
     * One String adapter serves all three fields; each result is null-checked where fromJson reads
     * it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fileId")


    /**
     * Gives "GeneratedJsonAdapter(FileReferenceListEntity)", 21 + 23 + 1 = 45 characters, matching
     * the buildString capacity.
     */
    override fun toString(): String {
        return buildString(45) {
            append("GeneratedJsonAdapter(")
            append("FileReferenceListEntity")
            append(')')
        }
    }

    /**
     * Locals start null and are filled by key index; a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): FileReferenceListEntity {
        reader.beginObject()
        var fileId: String? = null
        var fileKey: String? = null
        var functionModule: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fileId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fileId", "fileId", reader)
                1 -> fileKey = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fileKey", "fileKey", reader)
                2 -> functionModule = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("functionModule", "functionModule", reader)
                -1 -> {
                    // Skips an unrecognised key together with its value, however deeply nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after the whole object is read; e.g. an object lacking
        // functionModule throws missingProperty here.
        return FileReferenceListEntity(
            fileId = fileId ?: throw Util.missingProperty("fileId", "fileId", reader),
            fileKey = fileKey ?: throw Util.missingProperty("fileKey", "fileKey", reader),
            functionModule = functionModule ?: throw Util.missingProperty("functionModule",
                "functionModule", reader)
        )
    }

    /**
     * Refuses a null entity; nullSafe() wraps the adapter to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: FileReferenceListEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fileId")
        stringAdapter.toJson(writer, value_.fileId)
        writer.name("fileKey")
        stringAdapter.toJson(writer, value_.fileKey)
        writer.name("functionModule")
        stringAdapter.toJson(writer, value_.functionModule)
        writer.endObject()
    }
}
