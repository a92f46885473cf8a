/*
 * Converts CodeLoginReq to and from JSON objects with Moshi. fromJson matches each key against the
 * options table, reads values through shared Int and String adapters, skips unknown keys and
 * throws on explicit nulls. It then builds the object: with loginType, account and message all
 * present it calls the three-argument constructor directly, otherwise it uses a reflective
 * defaults constructor cached in constructorRef. In both paths the six optional properties are
 * overwritten only when the JSON supplied them. toJson writes all nine keys in a fixed order.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CodeLoginReqJsonAdapter(moshi: Moshi) : JsonAdapter<CodeLoginReq>() {
    /**
     * selectName returns a name's index in this list, so the when branches 0 to 8 in fromJson must
     * follow this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("loginType", "account",
            "message", "systemVersion", "version", "model", "brand", "systemSource", "language")

    /**
     * Shared by loginType, systemSource and language, since all three are Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "loginType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "account")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race at worst looks it
     * up twice.
     */
    @Volatile
    private var constructorRef: Constructor<CodeLoginReq>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CodeLoginReq)"

    override fun fromJson(reader: JsonReader): CodeLoginReq {
        // loginType is a primitive placeholder, so loginTypeSet is what tells an absent key from a
        // present 0.
        var loginType = 0
        var loginTypeSet = false
        var account: String? = null
        var message: String? = null
        var systemVersion: String? = null
        var version: String? = null
        var model: String? = null
        var brand: String? = null
        // Null in these locals means the key was absent, which lets the apply blocks keep the
        // property's initial value.
        var systemSource: Int? = null
        var language: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be consumed, or the next hasNext/selectName
                    // would read out of step.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val _fieldValue = intAdapter.fromJson(reader)
                    if (_fieldValue == null) {
                        throw Util.unexpectedNull("loginType", "loginType", reader)
                    } else {
                        loginType = _fieldValue
                    }
                    loginTypeSet = true
                }
                1 -> {
                    account = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account", "account",
                            reader)
                }
                2 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
                            reader)
                }
                3 -> {
                    systemVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("systemVersion",
                            "systemVersion", reader)
                }
                4 -> {
                    version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
                            reader)
                }
                5 -> {
                    model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model",
                            reader)
                }
                6 -> {
                    brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
                            reader)
                }
                7 -> {
                    systemSource = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("systemSource",
                            "systemSource", reader)
                }
                8 -> {
                    language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language",
                            reader)
                }
            }
        }
        reader.endObject()
        // Direct path: all constructor arguments are known, so no reflection is needed.
        if (loginTypeSet && account != null && message != null) {
            return CodeLoginReq(loginType, account, message).apply {
                    // For example, JSON without "brand" leaves brand as the constructor set it
                    // rather than null.
                    this.systemVersion = systemVersion ?: this.systemVersion
                    this.version = version ?: this.version
                    this.model = model ?: this.model
                    this.brand = brand ?: this.brand
                    this.systemSource = systemSource ?: this.systemSource
                    this.language = language ?: this.language
                }
        } else {
            // Reached when a required value is missing; a missing account or message throws
            // missingProperty below, and an absent loginType gets mask -1, so bit 0 asks the
            // constructor for its own loginType default instead of the 0 placeholder.
            val localConstructor: Constructor<CodeLoginReq>? = this.constructorRef
            // Parameter list is the three declared parameters, an int mask and the marker type;
            // the lookup happens once and is then reused.
            val constructor: Constructor<CodeLoginReq> = localConstructor ?: CodeLoginReq::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Default-argument mask: a set bit means the constructor default is used for that parameter
            return constructor.newInstance(loginType, account ?: throw Util.missingProperty("account", "account",
                    reader), message ?: throw Util.missingProperty("message", "message", reader),
                    if (loginTypeSet) -2 else -1, null).apply {
                    this.systemVersion = systemVersion ?: this.systemVersion
                    this.version = version ?: this.version
                    this.model = model ?: this.model
                    this.brand = brand ?: this.brand
                    this.systemSource = systemSource ?: this.systemSource
                    this.language = language ?: this.language
                }
        }
    }

    override fun toJson(writer: JsonWriter, value_: CodeLoginReq?) {
        // The adapter only handles non-null values; callers with nullable data must wrap it in
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including ones still at their defaults, so output always has
        // all nine keys.
        writer.beginObject()
        writer.name("loginType")
        intAdapter.toJson(writer, value_.loginType)
        writer.name("account")
        stringAdapter.toJson(writer, value_.account)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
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
