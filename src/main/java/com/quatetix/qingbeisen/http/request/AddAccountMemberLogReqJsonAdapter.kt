/*
 * Converts AddAccountMemberLogReq to and from JSON with Moshi. fromJson reads each known name into
 * a local variable and records in a bit mask which defaulted constructor parameters it saw. It
 * then builds the object through the primary constructor or a reflected defaults constructor, and
 * afterwards copies language onto it. toJson writes all six properties in a fixed order. The
 * reflected constructor is looked up once and then reused.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddAccountMemberLogReqJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddAccountMemberLogReq>() {
    /**
     * Cached defaults constructor; it is volatile so a lookup done on one thread is visible to
     * others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AddAccountMemberLogReq>? = null
    /**
     * Order matters: selectName returns the index of the matched name, and the when branches below
     * rely on that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "masterAccountMobile", "memberName", "memberMobile", "idCard", "language")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "masterAccountMobile")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "language")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AddAccountMemberLogReq").append(')') }

    override fun fromJson(reader: JsonReader): AddAccountMemberLogReq {
        var id: String? = null
        var masterAccountMobile: String? = null
        var memberName: String? = null
        var memberMobile: String? = null
        var idCard: String? = null
        var language: Int? = null
        // All bits start set; bit 0 is cleared when id is read and bit 1 when masterAccountMobile
        // is read, so a bit still set means the constructor default is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    masterAccountMobile = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("masterAccountMobile", "masterAccountMobile",
                            reader)

                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    // Required fields clear no bit; an explicit JSON null throws here, while a
                    // missing key throws only when the object is constructed.
                    memberName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("memberName", "memberName", reader)

                }
                3 -> {
                    memberMobile = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("memberMobile", "memberMobile", reader)

                }
                4 -> {
                    idCard = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("idCard", "idCard", reader)

                }
                5 -> {
                    language = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("language", "language", reader)

                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<AddAccountMemberLogReq>
        // -1 with bits 0 and 1 cleared is -4, which means both defaulted parameters were present.
        if (mask0 == -4) {
            // Every defaulted property was present, so the primary constructor can be used
            @Suppress("UNCHECKED_CAST")
            return AddAccountMemberLogReq(
                id,
                masterAccountMobile as String,
                memberName ?: throw Util.missingProperty("memberName", "memberName", reader),
                memberMobile ?: throw Util.missingProperty("memberMobile", "memberMobile", reader),
                idCard ?: throw Util.missingProperty("idCard", "idCard", reader)
            ).apply {
                // language is not a constructor parameter, so it is assigned afterwards and keeps
                // the object's existing value when the JSON lacks it.
                this.language = language ?: this.language
            }
        } else {
            // The parameters are the five properties, then the int mask and the marker type that
            // the defaults constructor takes.
            localConstructor = this.constructorRef ?:
            AddAccountMemberLogReq::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        }
        // Example: if only id is present the mask is -2, so bit 1 stays set and
        // masterAccountMobile falls back to the logged-in mobile or empty; the trailing null fills
        // the marker slot.
        return  localConstructor.newInstance(
            id,
            masterAccountMobile,
            memberName ?: throw Util.missingProperty("memberName", "memberName", reader),
            memberMobile ?: throw Util.missingProperty("memberMobile", "memberMobile", reader),
            idCard ?: throw Util.missingProperty("idCard", "idCard", reader),
            mask0,
            null
        ).apply {
            this.language = language ?: this.language
        }
    }

    override fun toJson(writer: JsonWriter, value_: AddAccountMemberLogReq?) {
        // A null root value is rejected; callers that need null output must wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("masterAccountMobile")
        stringAdapter.toJson(writer, value_.masterAccountMobile)
        writer.name("memberName")
        stringAdapter.toJson(writer, value_.memberName)
        writer.name("memberMobile")
        stringAdapter.toJson(writer, value_.memberMobile)
        writer.name("idCard")
        stringAdapter.toJson(writer, value_.idCard)
        writer.name("language")
        intAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
