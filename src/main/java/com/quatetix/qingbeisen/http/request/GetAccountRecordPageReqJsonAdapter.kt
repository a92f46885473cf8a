/*
 * Converts GetAccountRecordPageReq to and from JSON with Moshi. Reading puts each known key into a
 * local, rejects JSON null for non-null fields, and records in a bit mask which defaulted
 * constructor parameters arrived. If all three defaulted ones are present, the primary constructor
 * builds the object; otherwise a synthetic constructor found by reflection applies Kotlin defaults
 * for the missing ones. memberNo and language are then assigned on the built instance. Writing
 * emits all seven keys in a fixed order.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAccountRecordPageReqJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAccountRecordPageReq>() {

    /**
     * The key order fixes the indices that selectName returns, and the when branches below match
     * on those indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pageNo", "startTime",
        "accountType", "pageSize", "accountExtraIdentify", "memberNo", "language")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pageNo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "startTime")

    /**
     * memberNo is the only field that accepts JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "memberNo")

    /**
     * Caches the synthetic default-argument constructor, filled on the first read that lacks a
     * defaulted key and reused after that; volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<GetAccountRecordPageReq>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("GetAccountRecordPageReq").append(')')
    }

    override fun fromJson(reader: JsonReader): GetAccountRecordPageReq {
        var pageNo: Int? = null
        var startTime: String? = null
        // These start at zero rather than null because the synthetic constructor takes primitive
        // ints, and the mask makes it ignore them when the key was absent.
        var accountType: Int? = 0
        var pageSize: Int? = 0
        var accountExtraIdentify: String? = null
        var memberNo: String? = null
        var language: Int? = null
        // Tells an explicit JSON null for memberNo apart from a missing key, so only a present key
        // overwrites the instance value.
        var memberNo1IsSet = false

        // All bits set means every parameter takes its default; bits 2, 3 and 4 are cleared as
        // accountType, pageSize and accountExtraIdentify are read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pageNo = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("pageNo", "pageNo", reader)
                1 -> startTime = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("startTime", "startTime", reader)
                2 -> {
                    accountType = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("accountType", "accountType", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    pageSize = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("pageSize", "pageSize", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    accountExtraIdentify = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("accountExtraIdentify", "accountExtraIdentify", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    memberNo = nullableStringAdapter.fromJson(reader)
                    memberNo1IsSet = true
                }
                6 -> language = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("language", "language", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localResult: GetAccountRecordPageReq
        // 0xFFFFFFE3 is -1 with bits 2, 3 and 4 cleared, meaning all three defaulted keys were
        // read.
        if (mask == 0xFFFFFFE3.toInt()) {
            // Every defaulted property was present, so the primary constructor can be used directly
            localResult = GetAccountRecordPageReq(
                pageNo = pageNo ?: throw Util.missingProperty("pageNo", "pageNo", reader),
                startTime = startTime ?: throw Util.missingProperty("startTime", "startTime",
                    reader),
                accountType = accountType as Int,
                pageSize = pageSize as Int,
                accountExtraIdentify = accountExtraIdentify as String
            )
        } else {
            val localConstructor: Constructor<GetAccountRecordPageReq> = constructorRef ?:
            GetAccountRecordPageReq::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Example: JSON with only pageNo, startTime and pageSize leaves mask 0xFFFFFFF7, so
            // bits 2 and 4 stay set and accountType becomes 2 and accountExtraIdentify the empty
            // string; the trailing null fills the marker parameter.
            localResult = localConstructor.newInstance(
                /* pageNo = */ pageNo ?: throw Util.missingProperty("pageNo", "pageNo", reader),
                /* startTime = */ startTime ?: throw Util.missingProperty("startTime", "startTime",
                    reader),
                accountType,
                pageSize,
                accountExtraIdentify,
                mask,
                null
            )
        }
        // memberNo and language are not constructor parameters, so they are set after
        // construction.
        if (memberNo1IsSet) {
            localResult.memberNo = memberNo
        }
        // An absent language key keeps whatever value the instance already holds.
        localResult.language = language ?: localResult.language
        return localResult
    }

    override fun toJson(writer: JsonWriter, value: GetAccountRecordPageReq?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including the defaulted ones, and memberNo is passed to the
        // writer even when it is null.
        writer.beginObject()
        writer.name("pageNo")
        intAdapter.toJson(writer, value.pageNo)
        writer.name("startTime")
        stringAdapter.toJson(writer, value.startTime)
        writer.name("accountType")
        intAdapter.toJson(writer, value.accountType)
        writer.name("pageSize")
        intAdapter.toJson(writer, value.pageSize)
        writer.name("accountExtraIdentify")
        stringAdapter.toJson(writer, value.accountExtraIdentify)
        writer.name("memberNo")
        nullableStringAdapter.toJson(writer, value.memberNo)
        writer.name("language")
        intAdapter.toJson(writer, value.language)
        writer.endObject()
    }
}
