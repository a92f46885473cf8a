/*
 * Decodes and encodes AddMemberInvoiceLogReq as JSON for Moshi. fromJson matches each key against
 * a fixed name table and reads its value with a shared Int or String adapter. It also records in a
 * bit mask which constructor parameters with defaults were supplied. That mask decides between a
 * direct constructor call and a cached reflective call to the constructor that fills in defaults.
 * Three properties are assigned after the object is built, and toJson writes all fifteen keys in
 * the table's order.
 */
package com.quatetix.qingbeisen.http.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddMemberInvoiceLogReqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddMemberInvoiceLogReq>() {
    /**
     * The order here must match the when branches in fromJson, because selectName returns the
     * position of the matched name, or -1 for any name not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "invoiceType",
        "invoiceHead",
        "taxNumber",
        "companyAddress",
        "mobile",
        "bankAccount",
        "bankCard",
        "email",
        "remark",
        "orderCode",
        "orderPrice",
        "carrierType",
        "applyUserId",
        "memberNo",
        "language"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "invoiceType")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "invoiceHead")

    /**
     * This non-null Int adapter reads both carrierType and language, and fromJson rejects a JSON
     * null for each of them.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "carrierType")

    /**
     * The defaults constructor is looked up the first time it is needed and cached here. Volatile
     * makes a reference stored by one thread visible to others. Two threads that race may both
     * look it up, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<AddMemberInvoiceLogReq>? = null

    /**
     * 44 is the builder's initial capacity.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AddMemberInvoiceLogReq").append(')')
    }

    override fun fromJson(reader: JsonReader): AddMemberInvoiceLogReq {
        var invoiceType: Int? = null
        var invoiceHead: String? = null
        var taxNumber: String? = null
        var companyAddress: String? = null
        var mobile: String? = null
        var bankAccount: String? = null
        var bankCard: String? = null
        var email: String? = null
        var remark: String? = null
        var orderCode: String? = null
        var orderPrice: String? = null
        // This starts at 0 rather than null so the Int cast in the direct constructor call never
        // meets null. If the key is absent, its mask bit stays set and the constructor's default
        // replaces the 0.
        var carrierType: Int? = 0
        var applyUserId: String? = null
        // This flag records whether the key appeared at all. An explicit JSON null can then
        // overwrite the property, while a missing key leaves the value the constructor set.
        var applyUserId_set = false
        var memberNo: String? = null
        var memberNo_set = false
        var language: Int? = null
        // Every bit starts set. Reading a defaulted key clears its own bit: companyAddress through
        // remark clear bits 3 to 8, and carrierType clears bit 11. A bit still set tells the
        // defaults constructor to use that parameter's declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader on the next key.
                    reader.skipValue()
                }
                0 -> invoiceType = nullableIntAdapter.fromJson(reader)
                1 -> invoiceHead = nullableStringAdapter.fromJson(reader)
                2 -> taxNumber = nullableStringAdapter.fromJson(reader)
                3 -> {
                    companyAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    mobile = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    bankAccount = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    bankCard = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    remark = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> orderCode = nullableStringAdapter.fromJson(reader)
                10 -> orderPrice = nullableStringAdapter.fromJson(reader)
                11 -> {
                    carrierType = intAdapter.fromJson(reader)
                    if (carrierType == null) {
                        // A JSON null for carrierType fails the read and reports the JSON path,
                        // instead of being stored.
                        throw Util.unexpectedNull("carrierType", "carrierType", reader)
                    }
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    applyUserId = nullableStringAdapter.fromJson(reader)
                    applyUserId_set = true
                }
                13 -> {
                    memberNo = nullableStringAdapter.fromJson(reader)
                    memberNo_set = true
                }
                14 -> {
                    // language has no mask bit because it is assigned after construction rather
                    // than passed to the constructor.
                    language = intAdapter.fromJson(reader)
                    if (language == null) {
                        throw Util.unexpectedNull("language", "language", reader)
                    }
                }
            }
        }
        reader.endObject()
        // 0xfffff607 is -1 with bits 3 to 8 and 11 cleared, which means all seven defaulted keys
        // were present and no defaults are needed. For example, JSON without "email" leaves bit 7
        // set, giving 0xfffff687, so it takes the reflective branch.
        val result = if (mask0 == 0xfffff607.toInt()) {
            @Suppress("UNCHECKED_CAST")
            AddMemberInvoiceLogReq(
                invoiceType = invoiceType,
                invoiceHead = invoiceHead,
                taxNumber = taxNumber,
                companyAddress = companyAddress,
                mobile = mobile,
                bankAccount = bankAccount,
                bankCard = bankCard,
                email = email,
                remark = remark,
                orderCode = orderCode,
                orderPrice = orderPrice,
                carrierType = carrierType as kotlin.Int
            )
        } else {
            // The parameter types are the twelve constructor values in order, then the int mask,
            // then the marker type that identifies the synthetic defaults constructor. They must
            // line up exactly with the newInstance arguments below.
            val localConstructor = this.constructorRef ?:
                AddMemberInvoiceLogReq::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Absent keys pass null or 0 here. For those, the set mask bit makes the constructor
            // ignore the passed value and use the default. The final null fills the marker slot.
            localConstructor.newInstance(
                invoiceType,
                invoiceHead,
                taxNumber,
                companyAddress,
                mobile,
                bankAccount,
                bankCard,
                email,
                remark,
                orderCode,
                orderPrice,
                carrierType,
                mask0,
                null
            )
        }
        result.apply {
            // applyUserId and memberNo are assigned on the built object rather than passed to the
            // constructor. Each is overwritten only when its key was read.
            if (applyUserId_set) {
                this.applyUserId = applyUserId
            }
            if (memberNo_set) {
                this.memberNo = memberNo
            }
            // A missing language keeps whatever value the object was built with.
            this.language = language ?: this.language
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: AddMemberInvoiceLogReq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as the options table. Null properties go through the
        // nullable adapters, so whether they appear in the output depends on the writer's null
        // setting.
        writer.name("invoiceType")
        nullableIntAdapter.toJson(writer, value_.invoiceType)
        writer.name("invoiceHead")
        nullableStringAdapter.toJson(writer, value_.invoiceHead)
        writer.name("taxNumber")
        nullableStringAdapter.toJson(writer, value_.taxNumber)
        writer.name("companyAddress")
        nullableStringAdapter.toJson(writer, value_.companyAddress)
        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value_.mobile)
        writer.name("bankAccount")
        nullableStringAdapter.toJson(writer, value_.bankAccount)
        writer.name("bankCard")
        nullableStringAdapter.toJson(writer, value_.bankCard)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("remark")
        nullableStringAdapter.toJson(writer, value_.remark)
        writer.name("orderCode")
        nullableStringAdapter.toJson(writer, value_.orderCode)
        writer.name("orderPrice")
        nullableStringAdapter.toJson(writer, value_.orderPrice)
        writer.name("carrierType")
        intAdapter.toJson(writer, value_.carrierType)
        writer.name("applyUserId")
        nullableStringAdapter.toJson(writer, value_.applyUserId)
        writer.name("memberNo")
        nullableStringAdapter.toJson(writer, value_.memberNo)
        writer.name("language")
        // language is written with the non-null adapter, matching fromJson, which rejects null for
        // it.
        intAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
