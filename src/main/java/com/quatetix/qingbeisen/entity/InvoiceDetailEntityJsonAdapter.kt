/*
 * Converts InvoiceDetailEntity to and from a JSON object with Moshi. Reading walks the keys once,
 * matching each against a fixed name table by index and skipping unknown keys along with their
 * values. The entity is built only after the closing brace, which is where a missing id is
 * detected. Writing emits all fourteen names in one fixed order. When a property is added, the
 * name table, the index branches, the constructor call and the write sequence must all change
 * together.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvoiceDetailEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InvoiceDetailEntity>() {
    /**
     * The position of each name is the index selectName returns for it, so this order must match
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "memberNo", "invoiceType", "invoiceHead", "taxNumber",
        "companyAddress", "mobile", "bankAccount", "email", "remark",
        "checkStatus", "reason", "bankCard", "createTime"
    )

    /**
     * Both string adapters request String and differ only in Kotlin type, so the id result can be
     * checked for null below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "memberNo")
    /**
     * javaObjectType requests the boxed Integer type, matching the nullable Int property.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "invoiceType")

    override fun fromJson(reader: JsonReader): InvoiceDetailEntity {
        // A local still null after the loop means its key was absent or held JSON null.
        var id: String? = null
        var memberNo: String? = null
        var invoiceType: Int? = null
        var invoiceHead: String? = null
        var taxNumber: String? = null
        var companyAddress: String? = null
        var mobile: String? = null
        var bankAccount: String? = null
        var email: String? = null
        var remark: String? = null
        var checkStatus: String? = null
        var reason: String? = null
        var bankCard: String? = null
        var createTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                // An explicit JSON null for id fails here, while an absent id fails only after the
                // loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> memberNo = nullableStringAdapter.fromJson(reader)
                2 -> invoiceType = nullableIntAdapter.fromJson(reader)
                3 -> invoiceHead = nullableStringAdapter.fromJson(reader)
                4 -> taxNumber = nullableStringAdapter.fromJson(reader)
                5 -> companyAddress = nullableStringAdapter.fromJson(reader)
                6 -> mobile = nullableStringAdapter.fromJson(reader)
                7 -> bankAccount = nullableStringAdapter.fromJson(reader)
                8 -> email = nullableStringAdapter.fromJson(reader)
                9 -> remark = nullableStringAdapter.fromJson(reader)
                10 -> checkStatus = nullableStringAdapter.fromJson(reader)
                11 -> reason = nullableStringAdapter.fromJson(reader)
                12 -> bankCard = nullableStringAdapter.fromJson(reader)
                13 -> createTime = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned, so extra
                    // input fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"memberNo":"1"} throws missingProperty here, while {"id":"7"} gives an
        // entity with every other field null.
        return InvoiceDetailEntity(
            id ?: throw Util.missingProperty("id", "id", reader),
            memberNo, invoiceType, invoiceHead, taxNumber, companyAddress,
            mobile, bankAccount, email, remark, checkStatus, reason, bankCard, createTime
        )
    }

    override fun toJson(writer: JsonWriter, value_: InvoiceDetailEntity?) {
        // Null input throws instead of writing JSON null; callers that need null output wrap the
        // adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        // Each name is written even when its value is null; whether a null then appears or is
        // dropped depends on the writer's serializeNulls setting.
        writer.name("memberNo"); nullableStringAdapter.toJson(writer, value_.memberNo)
        writer.name("invoiceType"); nullableIntAdapter.toJson(writer, value_.invoiceType)
        writer.name("invoiceHead"); nullableStringAdapter.toJson(writer, value_.invoiceHead)
        writer.name("taxNumber"); nullableStringAdapter.toJson(writer, value_.taxNumber)
        writer.name("companyAddress"); nullableStringAdapter.toJson(writer, value_.companyAddress)
        writer.name("mobile"); nullableStringAdapter.toJson(writer, value_.mobile)
        writer.name("bankAccount"); nullableStringAdapter.toJson(writer, value_.bankAccount)
        writer.name("email"); nullableStringAdapter.toJson(writer, value_.email)
        writer.name("remark"); nullableStringAdapter.toJson(writer, value_.remark)
        writer.name("checkStatus"); nullableStringAdapter.toJson(writer, value_.checkStatus)
        writer.name("reason"); nullableStringAdapter.toJson(writer, value_.reason)
        writer.name("bankCard"); nullableStringAdapter.toJson(writer, value_.bankCard)
        writer.name("createTime"); nullableStringAdapter.toJson(writer, value_.createTime)
        writer.endObject()
    }

    /**
     * Names the adapter in debug output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(InvoiceDetailEntity)"
}
