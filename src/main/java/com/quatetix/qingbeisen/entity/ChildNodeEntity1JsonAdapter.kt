/*
 * Reads and writes ChildNodeEntity1 as a JSON object with Moshi's streaming reader and writer. The
 * options table maps the three known keys to indexes that fromJson switches on. Each value is
 * handed to a child adapter built once from the Moshi instance. fromJson collects the values into
 * local variables and builds the entity only after the whole object is read. toJson writes the
 * same three keys in a fixed order.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChildNodeEntity1JsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChildNodeEntity1>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is id, 1 is typeName, 2 is
     * childNode2List.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "typeName", "childNode2List")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "typeName")

    /**
     * Resolved from Moshi for List<ChildNodeEntity2>, so nested leaves are parsed by Moshi's
     * adapter for that type.
     */
    private val nullableListOfChildNodeEntity2Adapter: JsonAdapter<List<ChildNodeEntity2>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ChildNodeEntity2::class.java), emptySet(), "childNode2List")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ChildNodeEntity1").append(')') }

    override fun fromJson(reader: JsonReader): ChildNodeEntity1 {
        var id: String? = null
        var typeName: String? = null
        var childNode2List: List<ChildNodeEntity2>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id fails here at once, while an absent id is only
                // caught after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> typeName = nullableStringAdapter.fromJson(reader)
                2 -> childNode2List = nullableListOfChildNodeEntity2Adapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the id key never appeared, missingProperty throws; a missing typeName or list stays
        // null.
        return ChildNodeEntity1(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            typeName = typeName,
            childNode2List = childNode2List
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChildNodeEntity1?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("typeName")
        nullableStringAdapter.toJson(writer, value_.typeName)
        writer.name("childNode2List")
        nullableListOfChildNodeEntity2Adapter.toJson(writer, value_.childNode2List)
        writer.endObject()
    }
}
