/*
 * Moshi adapter that converts CreateOrderRes to and from a JSON object with orderCode, payPrice
 * and payType. fromJson walks the keys and skips unknown ones. Each known value goes to a string,
 * double or int delegate, and an explicit null for any of them is rejected. orderCode and payPrice
 * must appear, while payType falls back to 0. toJson writes the three fields in the same order and
 * refuses a null object.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateOrderResJsonAdapter(moshi: Moshi) : JsonAdapter<CreateOrderRes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("orderCode", "payPrice", "payType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class
            .java, emptySet(), "orderCode"
    )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class
            .java, emptySet(), "payPrice"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "payType"
    )

    override fun toString(): String = "GeneratedJsonAdapter(CreateOrderRes)"

    override fun fromJson(reader: JsonReader): CreateOrderRes {
        var orderCode: String? = null
        var payPrice: Double? = null
        // Starting at 0, the class default, lets an absent payType still build through the plain
        // constructor; for example {"orderCode":"A","payPrice":9.5} yields payType 0.
        var payType: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    orderCode = stringAdapter.fromJson(reader)
                    if (orderCode == null) {
                        throw Util.unexpectedNull(
                            "orderCode", "orderCode", reader
                        )
                    }
                }
                1 -> {
                    payPrice = doubleAdapter.fromJson(reader)
                    if (payPrice == null) {
                        throw Util.unexpectedNull(
                            "payPrice", "payPrice", reader
                        )
                    }
                }
                2 -> {
                    payType =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "payType", "payType", reader
                        )
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here with missingProperty, which is a different error
        // from the unexpectedNull raised above for a key present with null.
        return CreateOrderRes(
            orderCode = orderCode ?: throw Util.missingProperty("orderCode", "orderCode", reader),
            payPrice = payPrice ?: throw Util.missingProperty("payPrice", "payPrice",
                reader
            ),
            payType = payType
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreateOrderRes?) {
        // The check runs before anything is written, so the writer never holds a partial object.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderCode")
        stringAdapter.toJson(writer, value_.orderCode)
        writer.name("payPrice")
        doubleAdapter.toJson(writer, value_.payPrice)
        writer.name("payType")
        intAdapter.toJson(writer, value_.payType)
        writer.endObject()
    }
}
