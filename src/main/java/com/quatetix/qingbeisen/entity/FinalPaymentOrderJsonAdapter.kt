/*
 * Reads and writes FinalPaymentOrder as a JSON object with eight keys. fromJson walks the object
 * once and sends each known key, by its index in a name table, to a String, Double or Int adapter.
 * It then builds the order from whatever values it saw. toJson writes all eight keys in table
 * order. The three adapters are created once per instance and shared by both directions.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FinalPaymentOrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FinalPaymentOrder>() {
    /**
     * The index of each name is its branch number in fromJson, from 0 for orderCode to 7 for
     * payEndTime.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "orderCode",
        "subjectName",
        "payPrice",
        "payStatus",
        "payTime",
        "payType",
        "zoneCode",
        "payEndTime"
    )

    /**
     * One String adapter serves all six string fields, for both reading and writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "orderCode")

    // boxed types so that null values are accepted
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "payPrice")
    /**
     * Reading goes through nextInt, so a fractional status such as 1.5 is rejected rather than
     * truncated.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "payStatus")

    /**
     * Capacity 39 equals the built string's length: a 21-character prefix, a 17-character class
     * name and one closing parenthesis.
     */
    override fun toString(): String =  buildString(39) {
        append("GeneratedJsonAdapter(").append("FinalPaymentOrder").append(')')
    }

    override fun fromJson(reader: JsonReader): FinalPaymentOrder {
        // Throws unless the reader is positioned at a JSON object, and this includes a null value
        // at that position.
        reader.beginObject()
        var orderCode: String? = null
        var subjectName: String? = null
        var payPrice:Double? = null
        var payStatus:Int? = null
        var payTime:String? = null
        var payType:String? = null
        var zoneCode:String? = null
        var payEndTime:String? = null
        // A field whose key never appears stays null, and if a key appears twice the later value
        // wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    orderCode = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    subjectName = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    payPrice = nullableDoubleAdapter.fromJson(reader)
                }
                3 -> {
                    payStatus = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    payTime = nullableStringAdapter.fromJson(reader)
                }
                5->{
                    payType = nullableStringAdapter.fromJson(reader)
                }
                6->{
                    zoneCode = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    payEndTime = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName yields -1 for keys outside the table, and skipping both the name
                    // and the value moves past the whole pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments tie each local to its property, so reordering the constructor parameters
        // cannot swap fields of the same type.
        return FinalPaymentOrder(
            orderCode = orderCode,
            subjectName = subjectName,
            payPrice = payPrice,
            payStatus = payStatus,
            payTime = payTime,
            payType = payType,
            zoneCode = zoneCode,
            payEndTime = payEndTime,
            )
    }

    override fun toJson(writer: JsonWriter, value_: FinalPaymentOrder?) {
        // A null order is refused, but null properties are still passed to their adapters.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderCode")
        nullableStringAdapter.toJson(writer, value_.orderCode)
        writer.name("subjectName")
        nullableStringAdapter.toJson(writer, value_.subjectName)
        writer.name("payPrice")
        nullableDoubleAdapter.toJson(writer,value_.payPrice)
        writer.name("payStatus")
        nullableIntAdapter.toJson(writer,value_.payStatus)
        writer.name("payTime")
        nullableStringAdapter.toJson(writer,value_.payTime)
        writer.name("payType")
        nullableStringAdapter.toJson(writer,value_.payType)
        writer.name("zoneCode")
        nullableStringAdapter.toJson(writer,value_.zoneCode)
        writer.name("payEndTime")
        nullableStringAdapter.toJson(writer,value_.payEndTime)
        writer.endObject()
    }
}
