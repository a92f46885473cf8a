/*
 * Reads and writes GetAccountReq as JSON through Moshi. Reading stores each known key in a local
 * and clears mask bit 0 when accountTypeList is present. With the list present, the primary
 * constructor is called; otherwise a cached synthetic constructor supplies the default list.
 * memberNo and language are assigned on the result afterwards, and writing emits the three keys in
 * order.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAccountReqJsonAdapter(moshi: Moshi) : JsonAdapter<GetAccountReq>() {

    private val options: JsonReader.Options = JsonReader.Options.of("accountTypeList", "memberNo",
        "language")

    /**
     * Reads the list as a parameterized MutableList of AccountType, resolved once from the Moshi
     * instance.
     */
    private val listOfAccountTypeAdapter: JsonAdapter<MutableList<GetAccountReq.AccountType>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            GetAccountReq.AccountType::class.java), emptySet(), "accountTypeList")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "memberNo")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "language")

    /**
     * The reflective lookup of the default-argument constructor is done once and kept here.
     */
    @Volatile
    private var constructorRef: Constructor<GetAccountReq>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("GetAccountReq").append(')')
    }

    override fun fromJson(reader: JsonReader): GetAccountReq {
        var accountTypeList: MutableList<GetAccountReq.AccountType>? = null
        var memberNo: String? = null
        var language: Int? = null
        // Set when memberNo appears, even as null, so an absent key leaves the instance value
        // untouched.
        var memberNo1IsSet = false

        // Bit 0 stands for accountTypeList; it stays set while the key is missing, so the
        // constructor applies the default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accountTypeList = listOfAccountTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("accountTypeList", "accountTypeList", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    memberNo = nullableStringAdapter.fromJson(reader)
                    memberNo1IsSet = true
                }
                2 -> language = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("language", "language", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localResult: GetAccountReq
        if (mask == 0xFFFFFFFE.toInt()) {
            // The defaulted list was present, so the primary constructor can be used directly
            localResult = GetAccountReq(
                accountTypeList = accountTypeList as MutableList<GetAccountReq.AccountType>
            )
        } else {
            // The signature matches the synthetic constructor: the list, the int mask and the
            // marker type. Example: {"memberNo":"x"} leaves mask -1, so accountTypeList is null
            // here and the two-entry default list is built.
            val localConstructor: Constructor<GetAccountReq> = constructorRef ?:
            GetAccountReq::class.java.getDeclaredConstructor(MutableList::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localResult = localConstructor.newInstance(
                /* accountTypeList = */ accountTypeList,
                mask,
                null
            )
        }
        if (memberNo1IsSet) {
            localResult.memberNo = memberNo
        }
        // Without a language key, the instance keeps its existing language.
        localResult.language = language ?: localResult.language
        return localResult
    }

    override fun toJson(writer: JsonWriter, value: GetAccountReq?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // accountTypeList is written whole through the list adapter, followed by the base fields.
        writer.beginObject()
        writer.name("accountTypeList")
        listOfAccountTypeAdapter.toJson(writer, value.accountTypeList)
        writer.name("memberNo")
        nullableStringAdapter.toJson(writer, value.memberNo)
        writer.name("language")
        intAdapter.toJson(writer, value.language)
        writer.endObject()
    }
}
