/*
 * Converts OrderInfoEntity to and from a JSON object with Moshi. At construction it builds one
 * table of 38 JSON names and looks up a delegate adapter per value type. fromJson matches each
 * incoming name to its index in that table, decodes the value with the matching delegate into a
 * local, and builds the entity only after the closing brace. toJson writes the same 38 names in
 * the same order. Only "id" is required and must be non-null; every other field may be absent or
 * null and then ends up null.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only here, to resolve delegate adapters; all fields are read-only
 * afterwards, so nothing from one fromJson or toJson call carries into the next.
 */
class OrderInfoEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderInfoEntity>() {
    /**
     * The position of each name is the index that selectName returns, and the numbered branches in
     * fromJson depend on it. Inserting a name before "memberList" would shift it from 33 to 34, so
     * branch 33 would store the wrong value. Any change here must be mirrored in those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "orderCode",
            "subjectId", "subjectName", "subjectImg", "memberNo", "memberName",
            "memberMobile", "orderType", "adultNum", "childrenNum", "orderPrice",
            "payPrice", "payStatus", "orderStatus", "payTime", "payType", "payTypeTxt",
            "thirdOrderCode", "createTime", "updateTime", "memberRemark", "sginStartTime",
            "sginEndTime", "activityStartTime", "activityEndTime", "payEndTime", "sginTime",
            "activityTime", "orderStatusName", "finaPaymentPrice", "zoneCode",
            "finalPaymentOrder", "memberList", "memberJSON", "totalPayPrice",
            "payIngPrice", "invoiceStatus")

    /**
     * Non-nullable String adapter used only for "id", so a JSON null for id can be rejected rather
     * than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * One shared adapter serves every nullable string field; the "orderCode" label belongs only to
     * this lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "orderCode")

    /**
     * javaObjectType asks for the boxed Integer adapter, which Moshi makes null-safe, so a JSON
     * null becomes null instead of failing as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "orderType")

    /**
     * Boxed Double for the same reason: price fields accept JSON null and decode it as null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "orderPrice")

    /**
     * Nested payment object, decoded and encoded entirely by whatever adapter Moshi resolves for
     * FinalPaymentOrder.
     */
    private val nullableFinalPaymentOrderAdapter: JsonAdapter<FinalPaymentOrder?> =
            moshi.adapter(FinalPaymentOrder::class.java, emptySet(), "finalPaymentOrder")

    /**
     * The type is built with Types.newParameterizedType so that Moshi knows the element type is
     * PersonEntity; a raw List type would not carry that.
     */
    private val nullableListOfPersonEntityAdapter: JsonAdapter<List<PersonEntity>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PersonEntity::class.java),
                    emptySet(), "memberList")

    /**
     * The capacity 37 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 15 for "OrderInfoEntity" and 1 for ")".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("OrderInfoEntity").append(')')
    }

    /**
     * Expects the reader to be positioned at the start of an object. Each field starts as null, so
     * an absent name simply stays null. A repeated name overwrites the earlier value, and the last
     * occurrence wins.
     */
    override fun fromJson(reader: JsonReader): OrderInfoEntity {
        // Kept nullable even though the entity needs a value, so that an absent id can be detected
        // after the loop.
        var id: String? = null
        var orderCode: String? = null
        var subjectId: String? = null
        var subjectName: String? = null
        var subjectImg: String? = null
        var memberNo: String? = null
        var memberName: String? = null
        var memberMobile: String? = null
        var orderType: Int? = null
        var adultNum: Int? = null
        var childrenNum: Int? = null
        var orderPrice: Double? = null
        var payPrice: Double? = null
        var payStatus: Int? = null
        var orderStatus: Int? = null
        var payTime: String? = null
        var payType: Int? = null
        var payTypeTxt: String? = null
        var thirdOrderCode: String? = null
        var createTime: String? = null
        var updateTime: String? = null
        var memberRemark: String? = null
        var sginStartTime: String? = null
        var sginEndTime: String? = null
        var activityStartTime: String? = null
        var activityEndTime: String? = null
        var payEndTime: String? = null
        var sginTime: String? = null
        var activityTime: String? = null
        var orderStatusName: String? = null
        var finaPaymentPrice: Double? = null
        var zoneCode: String? = null
        var finalPaymentOrder: FinalPaymentOrder? = null
        var memberList: List<PersonEntity>? = null
        var memberJSON: String? = null
        var totalPayPrice: Double? = null
        var payIngPrice: Double? = null
        var invoiceStatus: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, or -1 when the name is not in the
            // table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // name. This works for a value of any shape, including nested objects and
                    // arrays.
                    reader.skipValue()
                }
                // An explicit JSON null for id fails here with unexpectedNull, at once. A missing
                // id is reported separately by missingProperty once the loop ends.
                0 -> id = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                // For nullable fields a JSON null is accepted and clears any earlier value read
                // for the same name.
                1 -> orderCode = nullableStringAdapter.fromJson(reader)
                2 -> subjectId = nullableStringAdapter.fromJson(reader)
                3 -> subjectName = nullableStringAdapter.fromJson(reader)
                4 -> subjectImg = nullableStringAdapter.fromJson(reader)
                5 -> memberNo = nullableStringAdapter.fromJson(reader)
                6 -> memberName = nullableStringAdapter.fromJson(reader)
                7 -> memberMobile = nullableStringAdapter.fromJson(reader)
                // All integer-valued fields go through the same boxed Int adapter, so numeric
                // parsing rules are the reader's own.
                8 -> orderType = nullableIntAdapter.fromJson(reader)
                9 -> adultNum = nullableIntAdapter.fromJson(reader)
                10 -> childrenNum = nullableIntAdapter.fromJson(reader)
                11 -> orderPrice = nullableDoubleAdapter.fromJson(reader)
                12 -> payPrice = nullableDoubleAdapter.fromJson(reader)
                13 -> payStatus = nullableIntAdapter.fromJson(reader)
                14 -> orderStatus = nullableIntAdapter.fromJson(reader)
                15 -> payTime = nullableStringAdapter.fromJson(reader)
                16 -> payType = nullableIntAdapter.fromJson(reader)
                17 -> payTypeTxt = nullableStringAdapter.fromJson(reader)
                18 -> thirdOrderCode = nullableStringAdapter.fromJson(reader)
                19 -> createTime = nullableStringAdapter.fromJson(reader)
                20 -> updateTime = nullableStringAdapter.fromJson(reader)
                21 -> memberRemark = nullableStringAdapter.fromJson(reader)
                22 -> sginStartTime = nullableStringAdapter.fromJson(reader)
                23 -> sginEndTime = nullableStringAdapter.fromJson(reader)
                24 -> activityStartTime = nullableStringAdapter.fromJson(reader)
                25 -> activityEndTime = nullableStringAdapter.fromJson(reader)
                26 -> payEndTime = nullableStringAdapter.fromJson(reader)
                27 -> sginTime = nullableStringAdapter.fromJson(reader)
                28 -> activityTime = nullableStringAdapter.fromJson(reader)
                29 -> orderStatusName = nullableStringAdapter.fromJson(reader)
                30 -> finaPaymentPrice = nullableDoubleAdapter.fromJson(reader)
                31 -> zoneCode = nullableStringAdapter.fromJson(reader)
                // Delegated as a whole; an error inside the nested object propagates out of this
                // fromJson.
                32 -> finalPaymentOrder = nullableFinalPaymentOrderAdapter.fromJson(reader)
                // Each array element is decoded by the PersonEntity adapter; a JSON null for the
                // whole list yields null.
                33 -> memberList = nullableListOfPersonEntityAdapter.fromJson(reader)
                // Read as an ordinary string, with no parsing of its contents.
                34 -> memberJSON = nullableStringAdapter.fromJson(reader)
                35 -> totalPayPrice = nullableDoubleAdapter.fromJson(reader)
                36 -> payIngPrice = nullableDoubleAdapter.fromJson(reader)
                37 -> invoiceStatus = nullableIntAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace; it must come after the loop so that the reader is left just
        // past this object.
        reader.endObject()
        // Built only after the whole object is read, because the constructor needs every value at
        // once. This is where an absent id finally fails.
        return OrderInfoEntity(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                orderCode = orderCode,
                subjectId = subjectId,
                subjectName = subjectName,
                subjectImg = subjectImg,
                memberNo = memberNo,
                memberName = memberName,
                memberMobile = memberMobile,
                orderType = orderType,
                adultNum = adultNum,
                childrenNum = childrenNum,
                orderPrice = orderPrice,
                payPrice = payPrice,
                payStatus = payStatus,
                orderStatus = orderStatus,
                payTime = payTime,
                payType = payType,
                payTypeTxt = payTypeTxt,
                thirdOrderCode = thirdOrderCode,
                createTime = createTime,
                updateTime = updateTime,
                memberRemark = memberRemark,
                sginStartTime = sginStartTime,
                sginEndTime = sginEndTime,
                activityStartTime = activityStartTime,
                activityEndTime = activityEndTime,
                payEndTime = payEndTime,
                sginTime = sginTime,
                activityTime = activityTime,
                orderStatusName = orderStatusName,
                finaPaymentPrice = finaPaymentPrice,
                zoneCode = zoneCode,
                finalPaymentOrder = finalPaymentOrder,
                memberList = memberList,
                memberJSON = memberJSON,
                totalPayPrice = totalPayPrice,
                payIngPrice = payIngPrice,
                invoiceStatus = invoiceStatus
                )
    }

    /**
     * Refuses a null entity with a NullPointerException; callers that may hold null must use the
     * nullSafe() wrapper, as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: OrderInfoEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every one of the 38 names is written, even when its value is null. Whether a null pair
        // actually appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        // Written in the same order as the options table; reading does not depend on this order,
        // but keeping the two lists aligned eases maintenance.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("orderCode")
        nullableStringAdapter.toJson(writer, value_.orderCode)
        writer.name("subjectId")
        nullableStringAdapter.toJson(writer, value_.subjectId)
        writer.name("subjectName")
        nullableStringAdapter.toJson(writer, value_.subjectName)
        writer.name("subjectImg")
        nullableStringAdapter.toJson(writer, value_.subjectImg)
        writer.name("memberNo")
        nullableStringAdapter.toJson(writer, value_.memberNo)
        writer.name("memberName")
        nullableStringAdapter.toJson(writer, value_.memberName)
        writer.name("memberMobile")
        nullableStringAdapter.toJson(writer, value_.memberMobile)
        writer.name("orderType")
        nullableIntAdapter.toJson(writer, value_.orderType)
        writer.name("adultNum")
        nullableIntAdapter.toJson(writer, value_.adultNum)
        writer.name("childrenNum")
        nullableIntAdapter.toJson(writer, value_.childrenNum)
        writer.name("orderPrice")
        nullableDoubleAdapter.toJson(writer, value_.orderPrice)
        writer.name("payPrice")
        nullableDoubleAdapter.toJson(writer, value_.payPrice)
        writer.name("payStatus")
        nullableIntAdapter.toJson(writer, value_.payStatus)
        writer.name("orderStatus")
        nullableIntAdapter.toJson(writer, value_.orderStatus)
        writer.name("payTime")
        nullableStringAdapter.toJson(writer, value_.payTime)
        writer.name("payType")
        nullableIntAdapter.toJson(writer, value_.payType)
        writer.name("payTypeTxt")
        nullableStringAdapter.toJson(writer, value_.payTypeTxt)
        writer.name("thirdOrderCode")
        nullableStringAdapter.toJson(writer, value_.thirdOrderCode)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value_.createTime)
        writer.name("updateTime")
        nullableStringAdapter.toJson(writer, value_.updateTime)
        writer.name("memberRemark")
        nullableStringAdapter.toJson(writer, value_.memberRemark)
        writer.name("sginStartTime")
        nullableStringAdapter.toJson(writer, value_.sginStartTime)
        writer.name("sginEndTime")
        nullableStringAdapter.toJson(writer, value_.sginEndTime)
        writer.name("activityStartTime")
        nullableStringAdapter.toJson(writer, value_.activityStartTime)
        writer.name("activityEndTime")
        nullableStringAdapter.toJson(writer, value_.activityEndTime)
        writer.name("payEndTime")
        nullableStringAdapter.toJson(writer, value_.payEndTime)
        writer.name("sginTime")
        nullableStringAdapter.toJson(writer, value_.sginTime)
        writer.name("activityTime")
        nullableStringAdapter.toJson(writer, value_.activityTime)
        writer.name("orderStatusName")
        nullableStringAdapter.toJson(writer, value_.orderStatusName)
        writer.name("finaPaymentPrice")
        nullableDoubleAdapter.toJson(writer, value_.finaPaymentPrice)
        writer.name("zoneCode")
        nullableStringAdapter.toJson(writer, value_.zoneCode)
        writer.name("finalPaymentOrder")
        // A null finalPaymentOrder is passed to the delegate like any other nullable value.
        nullableFinalPaymentOrderAdapter.toJson(writer, value_.finalPaymentOrder)
        writer.name("memberList")
        // Each list element is written by the PersonEntity adapter, and the list keeps its own
        // order.
        nullableListOfPersonEntityAdapter.toJson(writer, value_.memberList)
        writer.name("memberJSON")
        nullableStringAdapter.toJson(writer, value_.memberJSON)
        writer.name("totalPayPrice")
        nullableDoubleAdapter.toJson(writer, value_.totalPayPrice)
        writer.name("payIngPrice")
        nullableDoubleAdapter.toJson(writer, value_.payIngPrice)
        writer.name("invoiceStatus")
        nullableIntAdapter.toJson(writer, value_.invoiceStatus)
        // Closes the object opened at the start; every name written above must lie between
        // beginObject and this call.
        writer.endObject()
    }
}
