/*
 * Converts InvoiceListEntity to and from JSON objects through Moshi. The constructor takes one
 * delegate adapter per value type from the supplied Moshi instance. fromJson walks the object's
 * names, matches each by its position in the options table and sends its value to the right
 * delegate, then builds the entity once the object closes. toJson writes all thirteen properties
 * in one fixed order. Only "id" is required, and the other properties may be absent or null.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class InvoiceListEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InvoiceListEntity>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson are numbered
     * to match it, so reordering these names without renumbering the branches would put values
     * into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "memberNo",
            "invoiceType", "invoiceHead", "taxNumber", "companyAddress", "mobile",
            "bankAccount", "email", "checkStatus", "bankCard", "reason", "createTime")

    /**
     * Used only for id. fromJson turns a null result from this delegate into an error instead of
     * accepting it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Shared by the ten nullable String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "memberNo")

    /**
     * The boxed Integer type lets a JSON null arrive as a Kotlin null instead of a primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "invoiceType")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "createTime")

    /**
     * The capacity equals the text's length: 21 characters for the prefix, 17 for the class name
     * and 1 for the closing parenthesis make 39.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("InvoiceListEntity").append(')')
    }

    public override fun fromJson(reader: JsonReader): InvoiceListEntity {
        // Every local starts as null, so a null id after the loop means the name never appeared.
        var id: String? = null
        var memberNo: String? = null
        var invoiceType: Int? = null
        var invoiceHead: String? = null
        var taxNumber: String? = null
        var companyAddress: String? = null
        var mobile: String? = null
        var bankAccount: String? = null
        var email: String? = null
        var checkStatus: String? = null
        var bankCard: String? = null
        var reason: String? = null
        var createTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name is matched again and its branch overwrites the earlier value, so the
            // last occurrence wins.
            when (reader.selectName(options)) {
                // An explicit JSON null for id fails at once, before the rest of the object is
                // read.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)

                1 -> memberNo = nullableStringAdapter.fromJson(reader)

                2 -> invoiceType = nullableIntAdapter.fromJson(reader)

                3 -> invoiceHead = nullableStringAdapter.fromJson(reader)

                4 -> taxNumber = nullableStringAdapter.fromJson(reader)

                5 -> companyAddress = nullableStringAdapter.fromJson(reader)

                6 -> mobile = nullableStringAdapter.fromJson(reader)

                7 -> bankAccount = nullableStringAdapter.fromJson(reader)

                8 -> email = nullableStringAdapter.fromJson(reader)

                9 -> checkStatus = nullableStringAdapter.fromJson(reader)

                10 -> bankCard = nullableStringAdapter.fromJson(reader)

                11 -> reason = nullableStringAdapter.fromJson(reader)

                12 -> createTime = nullableLongAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader lined up on the next
                    // name, so extra fields are ignored instead of breaking the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties that never appeared in the input stay null here.
        return InvoiceListEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            memberNo = memberNo,
            invoiceType = invoiceType,
            invoiceHead = invoiceHead,
            taxNumber = taxNumber,
            companyAddress = companyAddress,
            mobile = mobile,
            bankAccount = bankAccount,
            email = email,
            checkStatus = checkStatus,
            bankCard = bankCard,
            reason = reason,
            createTime = createTime
        )
    }

    public override fun toJson(writer: JsonWriter, value_: InvoiceListEntity?) {
        // A null entity is rejected here, so callers that need to write null must use the nullSafe
        // wrapper instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The properties are written in this fixed order no matter what order they were read in.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("memberNo")
        nullableStringAdapter.toJson(writer, value_.memberNo)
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
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("checkStatus")
        nullableStringAdapter.toJson(writer, value_.checkStatus)
        writer.name("bankCard")
        nullableStringAdapter.toJson(writer, value_.bankCard)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.reason)
        writer.name("createTime")
        nullableLongAdapter.toJson(writer, value_.createTime)
        writer.endObject()
    }
}
