/*
 * Reads and writes ListRes for one element type chosen at construction. It looks up the list
 * adapter once and requires the list key on every read.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Type

class ListResJsonAdapter<T : Any>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<ListRes<T>>() {
    /**
     * Runs before the property initializer below, so a wrong type count fails with this message
     * rather than an index error at types[0].
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * For ListRes<NewsEntity>, types holds NewsEntity, and this line resolves an adapter for
     * List<NewsEntity>.
     */
    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, types[0]),
            emptySet(),
            "list")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("ListRes").append(')')
    }

    override fun fromJson(reader: JsonReader): ListRes<T> {
        var list: List<T>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listOfTNullableAnyAdapter.fromJson(reader)
                    // An explicit JSON null under list fails here at once, naming the key.
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching the end with list still null means the key never appeared, which is reported as
        // a missing property.
        if (list == null) {
            throw Util.missingProperty("list", "list", reader)
        }
        return ListRes(
            list = list)
    }

    /**
     * Writes the single list key; a null ListRes throws rather than producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ListRes<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfTNullableAnyAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
