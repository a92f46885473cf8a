/*
 * Converts GetSubjectInfoPageReq to and from JSON with Moshi, and also handles the language value
 * inherited from BaseReq, which the data class constructor does not take. Reading matches each key
 * against a fixed name table, collects the values into locals, then builds the object and copies
 * language onto it afterwards. Writing emits all nine keys in a fixed order. One Int adapter
 * serves pageNo, pageSize and language, and one nullable String adapter serves the six filter
 * fields.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter that also reads and writes the inherited "language" field.
 */
class GetSubjectInfoPageReqJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetSubjectInfoPageReq>() {

    /**
     * The index order here must match the when branches in fromJson; moving a name would send its
     * value into the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pageNo",
        "pageSize",
        "subjectParentTypeId",
        "subjectTowTypeId",
        "subjectThreeTypeId",
        "subjectName",
        "subjectType",
        "cityId",
        "language"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "pageNo"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "subjectParentTypeId"
    )

    /**
     * Locals start as null so a missing key can be told apart from a present one, and the required
     * keys are checked only after the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): GetSubjectInfoPageReq? {
        reader.beginObject()

        var pageNo: Int? = null
        var pageSize: Int? = null
        var subjectParentTypeId: String? = null
        var subjectTowTypeId: String? = null
        var subjectThreeTypeId: String? = null
        var subjectName: String? = null
        var subjectType: String? = null
        var cityId: String? = null
        var language: Int? = null

        while (reader.hasNext()) {
            // selectName returns the index of a matched key or -1, and unknown keys are skipped
            // with their values, so extra fields in the input are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for pageNo fails here, while a key that is absent entirely fails
                // later as a missing property.
                0 -> pageNo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pageNo", "pageNo",
                    reader
                )
                1 -> pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pageSize", "pageSize",
                    reader
                )
                2 -> subjectParentTypeId = nullableStringAdapter.fromJson(reader)
                3 -> subjectTowTypeId = nullableStringAdapter.fromJson(reader)
                4 -> subjectThreeTypeId = nullableStringAdapter.fromJson(reader)
                5 -> subjectName = nullableStringAdapter.fromJson(reader)
                6 -> subjectType = nullableStringAdapter.fromJson(reader)
                7 -> cityId = nullableStringAdapter.fromJson(reader)
                8 -> language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "language",
                    "language",
                    reader
                )
            }
        }

        reader.endObject()

        // pageNo and pageSize are required: for the input {"pageNo":1}, pageSize stays null and
        // missingProperty is thrown here.
        return GetSubjectInfoPageReq(
            pageNo ?: throw Util.missingProperty("pageNo", "pageNo", reader),
            pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader),
            subjectParentTypeId,
            subjectTowTypeId,
            subjectThreeTypeId,
            subjectName,
            subjectType,
            cityId
        ).apply {
            // language is not a constructor parameter, so it is set after construction; when the
            // key is absent, the value already on the new object is kept.
            this.language = language ?: this.language
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetSubjectInfoPageReq?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are written in the same order as the options table, with language last.
        writer.beginObject()
        writer.name("pageNo")
        intAdapter.toJson(writer, value_.pageNo)
        writer.name("pageSize")
        intAdapter.toJson(writer, value_.pageSize)
        writer.name("subjectParentTypeId")
        nullableStringAdapter.toJson(writer, value_.subjectParentTypeId)
        writer.name("subjectTowTypeId")
        nullableStringAdapter.toJson(writer, value_.subjectTowTypeId)
        writer.name("subjectThreeTypeId")
        nullableStringAdapter.toJson(writer, value_.subjectThreeTypeId)
        writer.name("subjectName")
        nullableStringAdapter.toJson(writer, value_.subjectName)
        writer.name("subjectType")
        nullableStringAdapter.toJson(writer, value_.subjectType)
        writer.name("cityId")
        nullableStringAdapter.toJson(writer, value_.cityId)
        writer.name("language")
        intAdapter.toJson(writer, value_.language)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(43)
            .append("GeneratedJsonAdapter(").append("GetSubjectInfoPageReq")
            .append(')')
            .toString()
        return sb
    }
}
