/*
 * Wraps one shared Moshi instance, built with reflection-based Kotlin adapters, in reified
 * extensions that turn JSON strings into objects or lists and back.
 */
package com.quatetix.qingbeisen.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object JsonUtils {
    //Moshi工具
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()


    /**
     * Json转对象
     */
    inline fun <reified T> String.fromJson(): T {
        val adapter: JsonAdapter<T> = moshi.adapter(T::class.java)
        // Moshi yields null for the JSON literal null; here that becomes an exception, while
        // fromJsonArray turns it into an empty list.
        return adapter.fromJson(this) ?: throw JsonEncodingException("解析失败")
    }


    /**
     * String转List
     */
    inline fun <reified T> String.fromJsonArray(): List<T> {
        // The element type must be spelled out, since List::class.java alone carries no element
        // type for the adapter.
        val type = Types.newParameterizedType(List::class.java, T::class.java)
        val adapter: JsonAdapter<List<T>> = moshi.adapter(type)
        return adapter.fromJson(this) ?: emptyList()
    }

    /**
     * List转Json
     */
    inline fun <reified T> List<T>.toJson(): String {
        val type = Types.newParameterizedType(List::class.java, T::class.java)
        val adapter: JsonAdapter<List<T>> = moshi.adapter(type)
        return adapter.toJson(this)
    }

    /**
     * 对象转Json
     */
    inline fun <reified T> T.toJson(): String {
        val adapter: JsonAdapter<T> = moshi.adapter(T::class.java)
        return adapter.toJson(this)
    }
}
