/*
 * Moshi adapter that reads and writes UpdateMemberReq as a JSON object with seven named fields.
 * fromJson matches each key against the options table and hands the value to a per-type delegate
 * adapter. It records in a bitmask which of the four constructor values appeared. Complete input
 * goes through the primary constructor. Otherwise the Kotlin default-argument constructor is found
 * once by reflection, cached in constructorRef, and given the mask so omitted values take their
 * defaults. id, memberNo and language are assigned on the built object afterwards.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateMemberReqJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateMemberReq>() {
    /**
     * The index of each name here is what selectName returns and what the when branches in
     * fromJson depend on, so reordering names shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "nickname", "headImage", "birthday", "sex", "id",
        "memberNo", "language"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "nickname"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "sex"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "language"
    )

    /**
     * Filled by whichever thread first needs the reflective constructor; volatile makes the stored
     * reference visible to the other threads.
     */
    @Volatile
    private var constructorRef: Constructor<UpdateMemberReq>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UpdateMemberReq)"

    override fun fromJson(reader: JsonReader): UpdateMemberReq {
        // Each cleared bit marks a constructor parameter read from JSON; set bits use the default value
        var mask0 = -1
        var nickname: String? = null
        var headImage: String? = null
        var birthday: String? = null
        var sex: Int? = null
        var id: String? = null
        var memberNo: String? = null
        // Separates an explicit JSON null, which must overwrite memberNo, from an absent key,
        // which must leave the value set by the constructor alone.
        var memberNoSet = false
        var language: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 for a name not in options, so the name and its whole
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    headImage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    birthday = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    sex = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // id may be omitted, but a present null value is rejected with an error naming
                    // the JSON path.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id",
                        reader
                    )
                }
                5 -> {
                    memberNo = nullableStringAdapter.fromJson(reader)
                    memberNoSet = true
                }
                6 -> {
                    language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "language", "language", reader
                    )
                }
            }
        }
        reader.endObject()
        val result: UpdateMemberReq
        // -1 with bits 1, 2, 4 and 8 cleared is -16, so this branch runs only when nickname,
        // headImage, birthday and sex were all present; any omission leaves a bit set and falls to
        // the reflective path.
        if (mask0 == -16) {
            result = UpdateMemberReq(
                nickname = nickname,
                headImage = headImage,
                birthday = birthday,
                sex = sex
            )
        } else {
            // The lookup runs only while nothing is cached; the signature is the four values, the
            // int mask and the marker type.
            val localConstructor = this.constructorRef
                ?: UpdateMemberReq::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            result = localConstructor.newInstance(nickname, headImage, birthday, sex, mask0, null)
        }
        // An absent id or language keeps whatever the constructed object already holds.
        result.id = id ?: result.id
        if (memberNoSet) {
            result.memberNo = memberNo
        }
        result.language = language ?: result.language
        return result
    }

    override fun toJson(writer: JsonWriter, value_: UpdateMemberReq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("headImage")
        nullableStringAdapter.toJson(writer, value_.headImage)
        writer.name("birthday")
        nullableStringAdapter.toJson(writer, value_.birthday)
        writer.name("sex")
        nullableIntAdapter.toJson(writer, value_.sex)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("memberNo")
        nullableStringAdapter.toJson(writer, value_.memberNo)
        writer.name("language")
        intAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
