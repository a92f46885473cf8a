/*
 * Converts RegisterReq to and from JSON: fromJson matches each name against options by index,
 * keeps each value in a local, then builds the object. A bit mask records which defaulted
 * constructor arguments were read. When both were read, the primary constructor is called.
 * Otherwise the synthetic defaults constructor is looked up by reflection, cached, and handed the
 * mask. The six properties outside the constructor are assigned afterwards, and toJson writes all
 * twelve names in a fixed order through the same two delegate adapters.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegisterReqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegisterReq>() {
    /**
     * Index order here must match the when branches in fromJson: 0 to 5 are constructor
     * parameters, and 6 to 11 are inherited properties set after construction.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("account", "password",
        "rePassword", "message", "registerType", "accountType", "systemVersion", "version",
        "model", "brand", "systemSource", "language")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "account")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "registerType")

    /**
     * Cached lazily on first use of the defaults path; volatile so other threads see the stored
     * reference, and a racing lookup just stores an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RegisterReq>? = null

    /**
     * Capacity 33 is the exact length of the built text.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("RegisterReq").append(')') }

    override fun fromJson(reader: JsonReader): RegisterReq {
        var account: String? = null
        var password: String? = null
        var rePassword: String? = null
        var message: String? = null
        // Zero is a placeholder: if the key is absent, its mask bit stays set and the defaults
        // constructor ignores this value and uses 2.
        var registerType: Int? = 0
        var accountType: Int? = 0
        var systemVersion: String? = null
        var version: String? = null
        var model: String? = null
        var brand: String? = null
        var systemSource: Int? = null
        var language: Int? = null
        // All bits start set; bit 4 (0x10) marks registerType and bit 5 (0x20) marks accountType,
        // the fifth and sixth constructor parameters, as still needing their default.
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
                    // A JSON null for any field throws at once here, while a key that never
                    // appears only fails later, and only for the four required strings.
                    account = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account",
                        "account", reader)
                }
                1 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "password", reader)
                }
                2 -> {
                    rePassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rePassword",
                        "rePassword", reader)
                }
                3 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                }
                4 -> {
                    registerType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registerType",
                        "registerType", reader)
                    // Clear the default bit of registerType
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    accountType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountType",
                        "accountType", reader)
                    // Clear the default bit of accountType
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    systemVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "systemVersion", "systemVersion", reader)
                }
                7 -> {
                    version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                        "version", reader)
                }
                8 -> {
                    model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model",
                        "model", reader)
                }
                9 -> {
                    brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand",
                        "brand", reader)
                }
                10 -> {
                    systemSource = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "systemSource", "systemSource", reader)
                }
                11 -> {
                    language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
                        "language", reader)
                }
            }
        }
        reader.endObject()
        // Example: with both ints present, -1 & 0xffffffef & 0xffffffdf gives 0xffffffcf and the
        // direct call runs; with only registerType present, mask0 is 0xffffffef, so accountType
        // gets its default through the reflective path.
        val result = if (
            mask0 == 0xffffffcf.toInt()
        ) {
            // All parameters with defaults are set
            RegisterReq(
                account = account ?: throw Util.missingProperty("account", "account", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
                rePassword = rePassword ?: throw Util.missingProperty("rePassword", "rePassword",
                    reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                registerType = registerType!!,
                accountType = accountType!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            (RegisterReq::class.java.getDeclaredConstructor(String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply { this@RegisterReqJsonAdapter.constructorRef = this })
            // Arguments follow the constructor found above: four strings, the two ints, the mask
            // telling which ints to replace with defaults, and null for the marker parameter.
            localConstructor.newInstance(
                account ?: throw Util.missingProperty("account", "account", reader),
                    password ?: throw Util.missingProperty("password", "password", reader),
                    rePassword ?: throw Util.missingProperty("rePassword", "rePassword", reader),
                    message ?: throw Util.missingProperty("message", "message", reader),
                    registerType, accountType, mask0, null)
        }
        // These six are not constructor parameters, so when a key is absent, whatever value the
        // new object already holds is kept.
        result.systemVersion = systemVersion ?: result.systemVersion
        result.version = version ?: result.version
        result.model = model ?: result.model
        result.brand = brand ?: result.brand
        result.systemSource = systemSource ?: result.systemSource
        result.language = language ?: result.language
        return result
    }

    /**
     * Throws on null instead of writing JSON null; every property is written, each through the
     * delegate for its type.
     */
    override fun toJson(writer: JsonWriter, value_: RegisterReq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written in the same order as options, starting with the four required strings.
        writer.name("account")
        stringAdapter.toJson(writer, value_.account)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("rePassword")
        stringAdapter.toJson(writer, value_.rePassword)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("registerType")
        intAdapter.toJson(writer, value_.registerType)
        writer.name("accountType")
        intAdapter.toJson(writer, value_.accountType)
        // The inherited properties follow, read from value_ as they currently stand.
        writer.name("systemVersion")
        stringAdapter.toJson(writer, value_.systemVersion)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("model")
        stringAdapter.toJson(writer, value_.model)
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("systemSource")
        intAdapter.toJson(writer, value_.systemSource)
        writer.name("language")
        intAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
