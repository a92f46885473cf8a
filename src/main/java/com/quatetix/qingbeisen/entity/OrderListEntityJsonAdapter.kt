/*
 * Converts OrderListEntity values to and from JSON objects with Moshi. fromJson matches each key
 * against the fixed options table and hands the value to one of five delegate adapters, keyed by
 * property type. It keeps results in locals and builds the entity only once the object is closed.
 * toJson writes every property back in the same fixed key order. Only "id" is required and
 * non-null; every other property may be absent or null.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OrderListEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderListEntity>() {
    /**
     * selectName returns the position of a key in this list, so entry i must stay paired with case
     * i in fromJson. Names must match the JSON keys exactly, including sginTime and payIngPrice.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "orderCode", "finaPaymentOrderCode", "subjectId", "subjectName", "subjectImg",
        "orderType", "orderPrice", "payPrice", "payStatus", "orderStatus", "orderStatusName",
        "sginTime", "activityTime", "payEndTime", "zoneCode", "finaPaymentPrice",
        "totalPayPrice", "payIngPrice", "memberList", "invoiceStatus")

    /**
     * The trailing name only labels errors raised while Moshi looks up the delegate; it has no
     * effect on parsing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "orderCode")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null yields null instead of
     * failing as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "orderType")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "orderPrice")

    /**
     * The parameterized List<PersonEntity> type makes Moshi decode each array element with the
     * PersonEntity adapter from the same Moshi instance.
     */
    private val nullableListOfPersonEntityAdapter: JsonAdapter<List<PersonEntity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PersonEntity::class.java),
        emptySet(), "memberList")

    /**
     * The capacity of 37 equals the 21 characters of the first piece plus the 16 of the second.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("OrderListEntity)")
    }

    /**
     * Each local stays null until its key appears, and a repeated key overwrites the earlier
     * value. For example, {"id":"a","id":"b"} ends with id "b".
     */
    override fun fromJson(reader: JsonReader): OrderListEntity {
        var id: String? = null
        var orderCode: String? = null
        var finaPaymentOrderCode: String? = null
        var subjectId: String? = null
        var subjectName: String? = null
        var subjectImg: String? = null
        var orderType: Int? = null
        var orderPrice: Double? = null
        var payPrice: Double? = null
        var payStatus: Int? = null
        var orderStatus: Int? = null
        var orderStatusName: String? = null
        var sginTime: String? = null
        var activityTime: String? = null
        var payEndTime: String? = null
        var zoneCode: String? = null
        var finaPaymentPrice: Double? = null
        var totalPayPrice: Double? = null
        var payIngPrice: Double? = null
        var memberList: List<PersonEntity>? = null
        var invoiceStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1, and the name has not been consumed yet. That is why the -1
            // branch skips the name and then its value, so the reader stays aligned on the next
            // key.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for "id" comes back as null from the delegate and is turned into
                    // a JsonDataException carrying the reader path, so null is never stored in id.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> orderCode = nullableStringAdapter.fromJson(reader)
                2 -> finaPaymentOrderCode = nullableStringAdapter.fromJson(reader)
                3 -> subjectId = nullableStringAdapter.fromJson(reader)
                4 -> subjectName = nullableStringAdapter.fromJson(reader)
                5 -> subjectImg = nullableStringAdapter.fromJson(reader)
                6 -> orderType = nullableIntAdapter.fromJson(reader)
                7 -> orderPrice = nullableDoubleAdapter.fromJson(reader)
                8 -> payPrice = nullableDoubleAdapter.fromJson(reader)
                9 -> payStatus = nullableIntAdapter.fromJson(reader)
                10 -> orderStatus = nullableIntAdapter.fromJson(reader)
                11 -> orderStatusName = nullableStringAdapter.fromJson(reader)
                12 -> sginTime = nullableStringAdapter.fromJson(reader)
                13 -> activityTime = nullableStringAdapter.fromJson(reader)
                14 -> payEndTime = nullableStringAdapter.fromJson(reader)
                15 -> zoneCode = nullableStringAdapter.fromJson(reader)
                16 -> finaPaymentPrice = nullableDoubleAdapter.fromJson(reader)
                17 -> totalPayPrice = nullableDoubleAdapter.fromJson(reader)
                18 -> payIngPrice = nullableDoubleAdapter.fromJson(reader)
                19 -> memberList = nullableListOfPersonEntityAdapter.fromJson(reader)
                20 -> invoiceStatus = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before the entity is built, so a truncated object fails
        // here and no partial entity is returned.
        reader.endObject()
        // A missing "id" throws rather than defaulting. {"orderCode":"x"} fails, while {"id":"7"}
        // yields an entity with every other property null.
        return OrderListEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            orderCode = orderCode,
            finaPaymentOrderCode = finaPaymentOrderCode,
            subjectId = subjectId,
            subjectName = subjectName,
            subjectImg = subjectImg,
            orderType = orderType,
            orderPrice = orderPrice,
            payPrice = payPrice,
            payStatus = payStatus,
            orderStatus = orderStatus,
            orderStatusName = orderStatusName,
            sginTime = sginTime,
            activityTime = activityTime,
            payEndTime = payEndTime,
            zoneCode = zoneCode,
            finaPaymentPrice = finaPaymentPrice,
            totalPayPrice = totalPayPrice,
            payIngPrice = payIngPrice,
            memberList = memberList,
            invoiceStatus = invoiceStatus
        )
    }

    /**
     * Nulls are rejected here instead of being written; callers that need JSON null must use the
     * nullSafe() wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: OrderListEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order. Whether null properties appear as "name":
        // null or are dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("orderCode")
        nullableStringAdapter.toJson(writer, value_.orderCode)
        writer.name("finaPaymentOrderCode")
        nullableStringAdapter.toJson(writer, value_.finaPaymentOrderCode)
        writer.name("subjectId")
        nullableStringAdapter.toJson(writer, value_.subjectId)
        writer.name("subjectName")
        nullableStringAdapter.toJson(writer, value_.subjectName)
        writer.name("subjectImg")
        nullableStringAdapter.toJson(writer, value_.subjectImg)
        writer.name("orderType")
        nullableIntAdapter.toJson(writer, value_.orderType)
        writer.name("orderPrice")
        nullableDoubleAdapter.toJson(writer, value_.orderPrice)
        writer.name("payPrice")
        nullableDoubleAdapter.toJson(writer, value_.payPrice)
        writer.name("payStatus")
        nullableIntAdapter.toJson(writer, value_.payStatus)
        writer.name("orderStatus")
        nullableIntAdapter.toJson(writer, value_.orderStatus)
        writer.name("orderStatusName")
        nullableStringAdapter.toJson(writer, value_.orderStatusName)
        writer.name("sginTime")
        nullableStringAdapter.toJson(writer, value_.sginTime)
        writer.name("activityTime")
        nullableStringAdapter.toJson(writer, value_.activityTime)
        writer.name("payEndTime")
        nullableStringAdapter.toJson(writer, value_.payEndTime)
        writer.name("zoneCode")
        nullableStringAdapter.toJson(writer, value_.zoneCode)
        writer.name("finaPaymentPrice")
        nullableDoubleAdapter.toJson(writer, value_.finaPaymentPrice)
        writer.name("totalPayPrice")
        nullableDoubleAdapter.toJson(writer, value_.totalPayPrice)
        writer.name("payIngPrice")
        nullableDoubleAdapter.toJson(writer, value_.payIngPrice)
        writer.name("memberList")
        nullableListOfPersonEntityAdapter.toJson(writer, value_.memberList)
        writer.name("invoiceStatus")
        nullableIntAdapter.toJson(writer, value_.invoiceStatus)
        writer.endObject()
    }
}
