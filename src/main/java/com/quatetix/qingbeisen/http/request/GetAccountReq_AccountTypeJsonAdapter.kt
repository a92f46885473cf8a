/*
 * Converts GetAccountReq.AccountType to and from a JSON object with the two keys
 * accountExtraIdentify and accountType. fromJson matches each key against the shared options
 * table, hands the value to the string or int adapter for that index, and skips keys it does not
 * know. After the object closes it requires both fields, so a missing key or an explicit null
 * throws instead of producing a half-filled object. toJson writes both fields in a fixed order and
 * rejects a null value.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GetAccountReq_AccountTypeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAccountReq.AccountType>() {
    /**
     * The when branches in fromJson rely on these positions: index 0 is accountExtraIdentify and
     * index 1 is accountType, so reordering this list would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountExtraIdentify",
            "accountType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "accountExtraIdentify")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "accountType")

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("GetAccountReq.AccountType").append(')') }

    override fun fromJson(reader: JsonReader): GetAccountReq.AccountType {
        var accountExtraIdentify: String? = null
        var accountType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null throws here, while a key that is
                // absent is caught after the loop.
                0 -> accountExtraIdentify = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("accountExtraIdentify", "accountExtraIdentify",
                        reader)
                1 -> accountType = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("accountType", "accountType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys fail here; for example {"accountType":1} throws missingProperty for
        // accountExtraIdentify.
        return GetAccountReq.AccountType(
            accountExtraIdentify = accountExtraIdentify ?:
                throw Util.missingProperty("accountExtraIdentify", "accountExtraIdentify", reader),
            accountType = accountType ?:
                throw Util.missingProperty("accountType", "accountType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetAccountReq.AccountType?) {
        if (value_ == null) {
            // Only non-null values can be written, so nullable fields must use a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountExtraIdentify")
        stringAdapter.toJson(writer, value_.accountExtraIdentify)
        writer.name("accountType")
        intAdapter.toJson(writer, value_.accountType)
        writer.endObject()
    }
}
