/*
 * Converts one account record between a JSON object and GetAccountRecordPageRes.AccountRecord
 * through Moshi. Reading matches each key against a fixed name table by index and decodes the
 * value with one of two shared delegate adapters, nullable String or nullable Int. It keeps each
 * value in a local and builds the record only after the object closes. Writing emits all
 * twenty-one properties under the same keys, in the same order, through the same two delegates.
 * Both directions keep their working values in locals, so the adapter carries no state between
 * calls.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetAccountRecordPageRes_AccountRecordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAccountRecordPageRes.AccountRecord>() {
    /**
     * Positions in this table are the branch numbers in fromJson's when, so inserting, removing or
     * reordering a name shifts every later index, and the arms must move with it. For example,
     * "accountType" sits at index 4, so it reaches arm 4 and is read as an Int.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "memberNo", "recordCode",
            "accountCode", "accountType", "accountExtraIdentify", "relatedMemberNo", "relatedAccountCode",
            "relatedAccountType", "relatedAccountExtraIdentify", "operationPerson", "operationType",
            "operationAmount", "currentTotalAmount", "sourceType", "sourceId", "sourceDesc", "payNo", "remark",
            "createTime", "isRepeat")

    /**
     * One instance serves all sixteen String properties; a JSON null decodes to a Kotlin null, and
     * a missing key leaves the local at null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * javaObjectType asks for the boxed Integer, which Moshi serves null-safe, so a JSON null
     * decodes to null; this one adapter covers the five Int properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "accountType")

    override fun toString(): String = buildString(59) {
            append("GeneratedJsonAdapter(").append("GetAccountRecordPageRes.AccountRecord").append(')') }

    /**
     * No key is required and none rejects null, so any property whose key is absent or null stays
     * null in the result. If a key appears twice the later value wins, since each arm just
     * reassigns its local. Example: {"id":"7","isRepeat":1,"extra":true} gives id "7", isRepeat 1
     * and every other property null, and "extra" is skipped.
     */
    override fun fromJson(reader: JsonReader): GetAccountRecordPageRes.AccountRecord {
        var id: String? = null
        var memberNo: String? = null
        var recordCode: String? = null
        var accountCode: String? = null
        var accountType: Int? = null
        var accountExtraIdentify: String? = null
        var relatedMemberNo: String? = null
        var relatedAccountCode: String? = null
        var relatedAccountType: Int? = null
        var relatedAccountExtraIdentify_: String? = null
        var operationPerson: String? = null
        var operationType: Int? = null
        var operationAmount: String? = null
        var currentTotalAmount: String? = null
        var sourceType: Int? = null
        var sourceId: String? = null
        var sourceDesc: String? = null
        var payNo: String? = null
        var remark: String? = null
        var createTime: String? = null
        var isRepeat: Int? = null
        // Throws JsonDataException when the next token is not an object start, including a bare
        // JSON null.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index, or -1 without consuming the name, which is why
            // the -1 arm must skip the name before the value.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> memberNo = nullableStringAdapter.fromJson(reader)
                2 -> recordCode = nullableStringAdapter.fromJson(reader)
                3 -> accountCode = nullableStringAdapter.fromJson(reader)
                // A quoted number such as "3" is accepted here, but a fraction such as 1.5 or
                // non-numeric text makes the Int adapter throw.
                4 -> accountType = nullableIntAdapter.fromJson(reader)
                5 -> accountExtraIdentify = nullableStringAdapter.fromJson(reader)
                6 -> relatedMemberNo = nullableStringAdapter.fromJson(reader)
                7 -> relatedAccountCode = nullableStringAdapter.fromJson(reader)
                8 -> relatedAccountType = nullableIntAdapter.fromJson(reader)
                9 -> relatedAccountExtraIdentify_ = nullableStringAdapter.fromJson(reader)
                10 -> operationPerson = nullableStringAdapter.fromJson(reader)
                11 -> operationType = nullableIntAdapter.fromJson(reader)
                12 -> operationAmount = nullableStringAdapter.fromJson(reader)
                13 -> currentTotalAmount = nullableStringAdapter.fromJson(reader)
                14 -> sourceType = nullableIntAdapter.fromJson(reader)
                15 -> sourceId = nullableStringAdapter.fromJson(reader)
                16 -> sourceDesc = nullableStringAdapter.fromJson(reader)
                17 -> payNo = nullableStringAdapter.fromJson(reader)
                18 -> remark = nullableStringAdapter.fromJson(reader)
                19 -> createTime = nullableStringAdapter.fromJson(reader)
                20 -> isRepeat = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the value whole, nested objects or arrays included, so the reader
                    // stays aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace before building leaves the reader positioned just after this
        // object for whatever the caller reads next.
        reader.endObject()
        return GetAccountRecordPageRes.AccountRecord(
            id = id,
            memberNo = memberNo,
            recordCode = recordCode,
            accountCode = accountCode,
            accountType = accountType,
            accountExtraIdentify = accountExtraIdentify,
            relatedMemberNo = relatedMemberNo,
            relatedAccountCode = relatedAccountCode,
            relatedAccountType = relatedAccountType,
            relatedAccountExtraIdentify = relatedAccountExtraIdentify_,
            operationPerson = operationPerson,
            operationType = operationType,
            operationAmount = operationAmount,
            currentTotalAmount = currentTotalAmount,
            sourceType = sourceType,
            sourceId = sourceId,
            sourceDesc = sourceDesc,
            payNo = payNo,
            remark = remark,
            createTime = createTime,
            isRepeat = isRepeat
        )
    }

    /**
     * A null record is refused with NullPointerException instead of being written as JSON null;
     * callers that may hold null must use the nullSafe() wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: GetAccountRecordPageRes.AccountRecord?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call must be followed by exactly one value call; the keys match the options
        // table, so fromJson can read back what this writes.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("memberNo")
        nullableStringAdapter.toJson(writer, value_.memberNo)
        writer.name("recordCode")
        nullableStringAdapter.toJson(writer, value_.recordCode)
        writer.name("accountCode")
        nullableStringAdapter.toJson(writer, value_.accountCode)
        writer.name("accountType")
        nullableIntAdapter.toJson(writer, value_.accountType)
        writer.name("accountExtraIdentify")
        nullableStringAdapter.toJson(writer, value_.accountExtraIdentify)
        writer.name("relatedMemberNo")
        nullableStringAdapter.toJson(writer, value_.relatedMemberNo)
        writer.name("relatedAccountCode")
        nullableStringAdapter.toJson(writer, value_.relatedAccountCode)
        writer.name("relatedAccountType")
        nullableIntAdapter.toJson(writer, value_.relatedAccountType)
        writer.name("relatedAccountExtraIdentify")
        nullableStringAdapter.toJson(writer, value_.relatedAccountExtraIdentify)
        writer.name("operationPerson")
        nullableStringAdapter.toJson(writer, value_.operationPerson)
        writer.name("operationType")
        nullableIntAdapter.toJson(writer, value_.operationType)
        writer.name("operationAmount")
        nullableStringAdapter.toJson(writer, value_.operationAmount)
        writer.name("currentTotalAmount")
        nullableStringAdapter.toJson(writer, value_.currentTotalAmount)
        writer.name("sourceType")
        nullableIntAdapter.toJson(writer, value_.sourceType)
        writer.name("sourceId")
        nullableStringAdapter.toJson(writer, value_.sourceId)
        writer.name("sourceDesc")
        nullableStringAdapter.toJson(writer, value_.sourceDesc)
        writer.name("payNo")
        nullableStringAdapter.toJson(writer, value_.payNo)
        writer.name("remark")
        nullableStringAdapter.toJson(writer, value_.remark)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value_.createTime)
        writer.name("isRepeat")
        nullableIntAdapter.toJson(writer, value_.isRepeat)
        writer.endObject();
    }
}
