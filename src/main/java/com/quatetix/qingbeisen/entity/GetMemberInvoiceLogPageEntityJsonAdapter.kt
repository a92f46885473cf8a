/*
 * Converts GetMemberInvoiceLogPageEntity to and from a JSON object with Moshi. fromJson reads each
 * name once and maps it through the options table to an index. It decodes the value with one of
 * four shared delegate adapters into a local variable, and after the object closes the locals feed
 * the constructor. Only id is required: a JSON null or a missing id raises a JsonDataException,
 * while every other property may be absent or null and then stays null. toJson writes all 23 names
 * back in the same fixed order as the table.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING", "DEPRECATION")
class GetMemberInvoiceLogPageEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetMemberInvoiceLogPageEntity>() {
    /**
     * Each name's position here is its case number in fromJson, so inserting or reordering a name
     * shifts every later case; for example, orderPrice is index 13 and must stay paired with the
     * branch that uses the Double adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "memberNo", "invoiceType", "invoiceHead", "taxNumber", "companyAddress",
        "mobile", "bankAccount", "bankCard", "email", "applyUserId", "applyTime", "orderCode", "orderPrice", "state", "auditorId", "remark",
        "carrierType", "receiverName", "receiverPhone", "expressPrice", "fullAddress", "auditTime")

    /**
     * Used only for id. Moshi's String adapter may still return null for a JSON null, which is why
     * fromJson checks its result; the trailing name only labels lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "memberNo")

    /**
     * Int::class.javaObjectType asks for the boxed Integer so a JSON null decodes to null instead
     * of failing; shared by invoiceType, state and carrierType.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "invoiceType")

    /**
     * Boxed Double for the same reason; shared by orderPrice and expressPrice.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
        emptySet(), "orderPrice")

    /**
     * Capacity 51 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 29 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("GetMemberInvoiceLogPageEntity").append(')') }

    override fun fromJson(reader: JsonReader): GetMemberInvoiceLogPageEntity {
        // Every local starts null, so a name absent from the JSON leaves its property null.
        var id: String? = null
        var memberNo: String? = null
        var invoiceType: Int? = null
        var invoiceHead: String? = null
        var taxNumber: String? = null
        var companyAddress: String? = null
        var mobile: String? = null
        var bankAccount: String? = null
        var bankCard: String? = null
        var email: String? = null
        var applyUserId: String? = null
        var applyTime: String? = null
        var orderCode: String? = null
        var orderPrice: Double? = null
        var state: Int? = null
        var auditorId: String? = null
        var remark: String? = null
        var carrierType: Int? = null
        var receiverName: String? = null
        var receiverPhone: String? = null
        var expressPrice: Double? = null
        var fullAddress: String? = null
        var auditTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching options index, or -1 for a name not in the table; a
            // repeated name overwrites the earlier value, so the last one wins.
            when (reader.selectName(this.options)) {
                // A JSON null for id fails at once, with an error that names the property and the
                // reader's path.
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> memberNo = this.nullableStringAdapter.fromJson(reader)
                2 -> invoiceType = this.nullableIntAdapter.fromJson(reader)
                3 -> invoiceHead = this.nullableStringAdapter.fromJson(reader)
                4 -> taxNumber = this.nullableStringAdapter.fromJson(reader)
                5 -> companyAddress = this.nullableStringAdapter.fromJson(reader)
                6 -> mobile = this.nullableStringAdapter.fromJson(reader)
                7 -> bankAccount = this.nullableStringAdapter.fromJson(reader)
                8 -> bankCard = this.nullableStringAdapter.fromJson(reader)
                9 -> email = this.nullableStringAdapter.fromJson(reader)
                10 -> applyUserId = this.nullableStringAdapter.fromJson(reader)
                11 -> applyTime = this.nullableStringAdapter.fromJson(reader)
                12 -> orderCode = this.nullableStringAdapter.fromJson(reader)
                13 -> orderPrice = this.nullableDoubleAdapter.fromJson(reader)
                14 -> state = this.nullableIntAdapter.fromJson(reader)
                15 -> auditorId = this.nullableStringAdapter.fromJson(reader)
                16 -> remark = this.nullableStringAdapter.fromJson(reader)
                17 -> carrierType = this.nullableIntAdapter.fromJson(reader)
                18 -> receiverName = this.nullableStringAdapter.fromJson(reader)
                19 -> receiverPhone = this.nullableStringAdapter.fromJson(reader)
                20 -> expressPrice = this.nullableDoubleAdapter.fromJson(reader)
                21 -> fullAddress = this.nullableStringAdapter.fromJson(reader)
                22 -> auditTime = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // The value of an unknown name is skipped whatever its shape, so extra fields
                    // do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before construction so the reader is left past the closing
        // brace for the caller.
        reader.endObject()
        // id is checked again because an object without an id name leaves the local null, which
        // raises a missing-property error instead.
        return GetMemberInvoiceLogPageEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            memberNo = memberNo,
            invoiceType = invoiceType,
            invoiceHead = invoiceHead,
            taxNumber = taxNumber,
            companyAddress = companyAddress,
            mobile = mobile,
            bankAccount = bankAccount,
            bankCard = bankCard,
            email = email,
            applyUserId = applyUserId,
            applyTime = applyTime,
            orderCode = orderCode,
            orderPrice = orderPrice,
            state = state,
            auditorId = auditorId,
            remark = remark,
            carrierType = carrierType,
            receiverName = receiverName,
            receiverPhone = receiverPhone,
            expressPrice = expressPrice,
            fullAddress = fullAddress,
            auditTime = auditTime
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetMemberInvoiceLogPageEntity?) {
        if (value_ == null) {
            // Null entities can only reach JSON through a nullSafe() wrapper around this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // id always goes through the non-null adapter; the other properties may write a JSON null,
        // which the writer drops with its name unless serializeNulls is on.
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("memberNo")
        this.nullableStringAdapter.toJson(writer, value_.memberNo)
        writer.name("invoiceType")
        this.nullableIntAdapter.toJson(writer, value_.invoiceType)
        writer.name("invoiceHead")
        this.nullableStringAdapter.toJson(writer, value_.invoiceHead)
        writer.name("taxNumber")
        this.nullableStringAdapter.toJson(writer, value_.taxNumber)
        writer.name("companyAddress")
        this.nullableStringAdapter.toJson(writer, value_.companyAddress)
        writer.name("mobile")
        this.nullableStringAdapter.toJson(writer, value_.mobile)
        writer.name("bankAccount")
        this.nullableStringAdapter.toJson(writer, value_.bankAccount)
        writer.name("bankCard")
        this.nullableStringAdapter.toJson(writer, value_.bankCard)
        writer.name("email")
        this.nullableStringAdapter.toJson(writer, value_.email)
        writer.name("applyUserId")
        this.nullableStringAdapter.toJson(writer, value_.applyUserId)
        writer.name("applyTime")
        this.nullableStringAdapter.toJson(writer, value_.applyTime)
        writer.name("orderCode")
        this.nullableStringAdapter.toJson(writer, value_.orderCode)
        writer.name("orderPrice")
        this.nullableDoubleAdapter.toJson(writer, value_.orderPrice)
        writer.name("state")
        this.nullableIntAdapter.toJson(writer, value_.state)
        writer.name("auditorId")
        this.nullableStringAdapter.toJson(writer, value_.auditorId)
        writer.name("remark")
        this.nullableStringAdapter.toJson(writer, value_.remark)
        writer.name("carrierType")
        this.nullableIntAdapter.toJson(writer, value_.carrierType)
        writer.name("receiverName")
        this.nullableStringAdapter.toJson(writer, value_.receiverName)
        writer.name("receiverPhone")
        this.nullableStringAdapter.toJson(writer, value_.receiverPhone)
        writer.name("expressPrice")
        this.nullableDoubleAdapter.toJson(writer, value_.expressPrice)
        writer.name("fullAddress")
        this.nullableStringAdapter.toJson(writer, value_.fullAddress)
        writer.name("auditTime")
        this.nullableStringAdapter.toJson(writer, value_.auditTime)
        writer.endObject()
    }
}
