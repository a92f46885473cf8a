/*
 * Converts GetFeedBackTypeReq to and from JSON, where systemSource is a constructor parameter with
 * a default and language is a property assigned after construction. fromJson records in mask0
 * whether systemSource was supplied. If it was, the plain constructor is called; otherwise a
 * reflected defaults constructor is used and cached in constructorRef. In both paths language is
 * applied afterwards, and only when it was read. toJson always writes both keys.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetFeedBackTypeReqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetFeedBackTypeReq>() {
    /**
     * language is matched here but is not a constructor parameter, so it is set on the instance
     * after construction.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("systemSource", "language")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "systemSource")

    /**
     * Volatile makes the cached constructor visible across threads; if two threads race, both only
     * repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetFeedBackTypeReq>? = null

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("GetFeedBackTypeReq").append(')') }

    override fun fromJson(reader: JsonReader): GetFeedBackTypeReq {
        // The 0 is only a placeholder; when bit 0 of mask0 stays set, the defaults constructor
        // ignores it and applies the default of 16.
        var systemSource: Int = 0
        var language: Int? = null
        // -1 has every bit set, meaning every defaulted parameter is absent; bit 0 belongs to
        // systemSource.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    systemSource = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("systemSource", "systemSource", reader)
                    // Clear the default bit: systemSource was present.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // language stays nullable so that an absent key can be told apart from a value
                    // that was read.
                    language = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("language", "language", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means only bit 0 was cleared; for example {"systemSource":5} reaches the direct
        // constructor, while {} keeps -1 and takes the reflective path.
        return if (mask0 == -2) {
            GetFeedBackTypeReq(
                systemSource = systemSource
            ).apply {
                // An absent language leaves whatever value the new instance already holds.
                this.language = language ?: this.language
            }
        } else {
            // The signature (Int, Int mask, marker) matches Kotlin's synthetic defaults
            // constructor, which substitutes defaults for parameters whose mask bit is set.
            val localConstructor: Constructor<GetFeedBackTypeReq> =
                this.constructorRef ?: GetFeedBackTypeReq::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                systemSource,
                mask0,
                null
            ).apply {
              this.language = language ?: this.language
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetFeedBackTypeReq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("systemSource")
        intAdapter.toJson(writer, value_.systemSource)
        writer.name("language")
        intAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
