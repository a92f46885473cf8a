/*
 * Converts a JSON object to and from GetAccountRes through Moshi. fromJson collects accountList
 * and bankCount by index from a two-name table. Both are mandatory: a JSON null or a missing key
 * ends the read with an exception. toJson writes both keys in that same order.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetAccountResJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAccountRes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accountList", "bankCount")

    /**
     * Each element is decoded by whatever adapter Moshi resolves for GetAccountRes.Account, so
     * element fields may be null even though the list itself may not.
     */
    private val listOfAccountAdapter: JsonAdapter<List<GetAccountRes.Account>> = moshi.adapter(Types.newParameterizedType(List::class.java, GetAccountRes.Account::class.java),
            emptySet(), "accountList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bankCount")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("GetAccountRes").append(')') }

    override fun fromJson(reader: JsonReader): GetAccountRes {
        var accountList: List<GetAccountRes.Account>? = null
        var bankCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accountList = listOfAccountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountList", "accountList", reader)
                // A JSON null here throws instead of leaving bankCount null.
                1 -> bankCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankCount", "bankCount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs only after the object closes; a key that never appeared throws here. For example,
        // {"accountList":[]} fails for bankCount.
        return GetAccountRes(
            accountList = accountList ?: throw Util.missingProperty("accountList", "accountList", reader),
            bankCount = bankCount ?: throw Util.missingProperty("bankCount", "bankCount", reader)
        )
    }

    /**
     * Rejects a null response with NullPointerException rather than writing JSON null; wrap with
     * nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value_: GetAccountRes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountList")
        listOfAccountAdapter.toJson(writer, value_.accountList)
        writer.name("bankCount")
        intAdapter.toJson(writer, value_.bankCount)
        writer.endObject();
    }
}
