/*
 * Converts AddFeedbackReq to and from JSON with Moshi. fromJson reads each recognized key into a
 * local variable and skips unknown keys. It builds the object from the three values the
 * constructor requires, then applies the other four only when they were read, so defaults survive
 * for absent keys. toJson writes all seven keys in a fixed order, and a null request makes it
 * throw.
 */
package com.quatetix.qingbeisen.http.request

import com.quatetix.qingbeisen.entity.FileReferenceListEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AddFeedbackReqJsonAdapter(moshi: Moshi) : JsonAdapter<AddFeedbackReq>() {
    /**
     * The index selectName returns is the position in this list, so 0 to 6 must stay aligned with
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "feedbackContent", "feedbackImg", "referenceList", "feedbackType", "sysCode", "memberNo",
        "language"
    )
    /**
     * This adapter is shared by feedbackContent, feedbackImg and sysCode; a JSON null yields null
     * here, which the callers turn into unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "feedbackContent")
    private val listOfFileReferenceListEntityAdapter: JsonAdapter<List<FileReferenceListEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FileReferenceListEntity::class.java),
                    setOf(), "referenceList")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
        "feedbackType")
    /**
     * Used only for memberNo, the one field that accepts a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "memberNo")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AddFeedbackReq").append(')')
    }

    override fun fromJson(reader: JsonReader): AddFeedbackReq {
        var feedbackContent: String? = null
        var feedbackImg: String? = null
        var referenceList: List<FileReferenceListEntity>? = null
        var feedbackType: Int? = null
        var sysCode: String? = null
        var memberNo: String? = null
        // Separates an absent memberNo key from an explicit null, since both leave memberNo null.
        var memberNoSet = false
        var language: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for any name outside options, and the branch for -1 discards both the
            // name and its value.
            when (reader.selectName(options)) {
                0 -> feedbackContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedbackContent", "feedbackContent", reader)
                1 -> feedbackImg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedbackImg", "feedbackImg", reader)
                2 -> referenceList = listOfFileReferenceListEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("referenceList", "referenceList", reader)
                3 -> feedbackType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedbackType", "feedbackType", reader)
                4 -> sysCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sysCode", "sysCode", reader)
                5 -> { memberNo = nullableStringAdapter.fromJson(reader); memberNoSet = true }
                6 -> language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A missing required key throws here, after the whole object has been read; for example
        // {"feedbackImg":"a","referenceList":[]} fails on feedbackContent.
        return AddFeedbackReq(feedbackContent = feedbackContent ?: throw Util.missingProperty("feedbackContent", "feedbackContent", reader),
                feedbackImg = feedbackImg ?: throw Util.missingProperty("feedbackImg", "feedbackImg", reader),
                referenceList = referenceList ?: throw Util.missingProperty("referenceList", "referenceList", reader)).apply {
            // When feedbackType was absent it keeps the value the constructor already set, and the
            // same holds for sysCode and language.
            this.feedbackType = feedbackType ?: this.feedbackType
            this.sysCode = sysCode ?: this.sysCode
            // memberNo is nullable, so only an explicit JSON value overrides the default
            if (memberNoSet) {
                this.memberNo = memberNo
            }
            this.language = language ?: this.language
        }
    }

    /**
     * Named value_ so it does not clash with a JSON property name; callers needing null support
     * must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AddFeedbackReq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every field, including feedbackType, sysCode and language, even when they still
        // hold their defaults.
        writer.beginObject()
        writer.name("feedbackContent")
        stringAdapter.toJson(writer, value_.feedbackContent)
        writer.name("feedbackImg")
        stringAdapter.toJson(writer, value_.feedbackImg)
        writer.name("referenceList")
        listOfFileReferenceListEntityAdapter.toJson(writer, value_.referenceList)
        writer.name("feedbackType")
        intAdapter.toJson(writer, value_.feedbackType)
        writer.name("sysCode")
        stringAdapter.toJson(writer, value_.sysCode)
        writer.name("memberNo")
        nullableStringAdapter.toJson(writer, value_.memberNo)
        writer.name("language")
        intAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
