/*
 * Converts GetWebSiteInfoRes to and from a JSON object with Moshi. The constructor looks up one
 * list adapter per element type. fromJson matches each key against options by index, hands the
 * value to the adapter for that slot and builds the result once the object ends, while toJson
 * walks the same ten keys in the same order. The positions in options, the when branches in
 * fromJson and the key order in toJson must stay aligned, so adding a field means touching all
 * three.
 */
package com.quatetix.qingbeisen.http.response

import com.quatetix.qingbeisen.entity.AdEntity
import com.quatetix.qingbeisen.entity.FeatureEntity
import com.quatetix.qingbeisen.entity.HomeCityEntity
import com.quatetix.qingbeisen.entity.NewsEntity
import com.quatetix.qingbeisen.entity.ProductListEntity
import com.quatetix.qingbeisen.entity.ProfessorEntity
import com.quatetix.qingbeisen.entity.StudyListEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Uses the Moshi instance only to resolve list adapters during construction; it is not kept as a
 * property.
 */
class GetWebSiteInfoResJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetWebSiteInfoRes>() {
    /**
     * Key order fixes the index that selectName returns: cityList is 0 and productList is 9,
     * matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cityList",
        "advertisingList",
        "featureList",
        "newsList",
        "statList",
        "routeList",
        "caseList",
        "professorList",
        "subjectInfoList",
        "productList")

    private val nullableListOfHomeCityEntityAdapter: JsonAdapter<List<HomeCityEntity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HomeCityEntity::class.java),
            emptySet(),
            "cityList")

    private val nullableListOfAdEntityAdapter: JsonAdapter<List<AdEntity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AdEntity::class.java),
            emptySet(),
            "advertisingList")

    /**
     * Shared by featureList and statList, since both hold FeatureEntity lists; the name passed is
     * only the first property that uses it.
     */
    private val nullableListOfFeatureEntityAdapter: JsonAdapter<List<FeatureEntity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FeatureEntity::class.java),
            emptySet(),
            "featureList")

    /**
     * One instance serves newsList, routeList and caseList, all of which are NewsEntity lists.
     */
    private val nullableListOfNewsEntityAdapter: JsonAdapter<List<NewsEntity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NewsEntity::class.java),
            emptySet(),
            "newsList")

    private val nullableListOfProfessorEntityAdapter: JsonAdapter<List<ProfessorEntity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProfessorEntity::class.java),
            emptySet(),
            "professorList")

    private val nullableListOfStudyListEntityAdapter: JsonAdapter<List<StudyListEntity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StudyListEntity::class.java),
            emptySet(),
            "subjectInfoList")

    private val nullableListOfProductListEntityAdapter: JsonAdapter<List<ProductListEntity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProductListEntity::class.java),
            emptySet(),
            "productList")

    /**
     * Capacity 39 is the exact length of the built text: 21 for the prefix, 17 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("GetWebSiteInfoRes").append(')')
    }

    /**
     * All ten fields start null, so a key absent from the JSON leaves its list null instead of
     * failing; nothing here requires any key to be present.
     */
    override fun fromJson(reader: JsonReader): GetWebSiteInfoRes {
        var cityList: List<HomeCityEntity>? = null
        var advertisingList: List<AdEntity>? = null
        var featureList: List<FeatureEntity>? = null
        var newsList: List<NewsEntity>? = null
        var statList: List<FeatureEntity>? = null
        var routeList: List<NewsEntity>? = null
        var caseList: List<NewsEntity>? = null
        var professorList: List<ProfessorEntity>? = null
        var subjectInfoList: List<StudyListEntity>? = null
        var productList: List<ProductListEntity>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice and the later value wins, because each branch
            // simply reassigns its variable.
            when (reader.selectName(options)) {
                0 -> cityList = nullableListOfHomeCityEntityAdapter.fromJson(reader)
                1 -> advertisingList = nullableListOfAdEntityAdapter.fromJson(reader)
                2 -> featureList = nullableListOfFeatureEntityAdapter.fromJson(reader)
                3 -> newsList = nullableListOfNewsEntityAdapter.fromJson(reader)
                4 -> statList = nullableListOfFeatureEntityAdapter.fromJson(reader)
                5 -> routeList = nullableListOfNewsEntityAdapter.fromJson(reader)
                6 -> caseList = nullableListOfNewsEntityAdapter.fromJson(reader)
                7 -> professorList = nullableListOfProfessorEntityAdapter.fromJson(reader)
                8 -> subjectInfoList = nullableListOfStudyListEntityAdapter.fromJson(reader)
                9 -> productList = nullableListOfProductListEntityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole nested value, including objects and arrays, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; the result is built only after the whole object has been
        // read.
        reader.endObject()
        return GetWebSiteInfoRes(
            cityList = cityList,
            advertisingList = advertisingList,
            featureList = featureList,
            newsList = newsList,
            statList = statList,
            routeList = routeList,
            caseList = caseList,
            professorList = professorList,
            subjectInfoList = subjectInfoList,
            productList = productList)
    }

    /**
     * A null value throws instead of being written as JSON null, so callers that need null output
     * must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: GetWebSiteInfoRes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in options order even when its list is null; whether a null list
        // appears in the output is left to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("cityList")
        nullableListOfHomeCityEntityAdapter.toJson(writer, value_.cityList)
        writer.name("advertisingList")
        nullableListOfAdEntityAdapter.toJson(writer, value_.advertisingList)
        writer.name("featureList")
        nullableListOfFeatureEntityAdapter.toJson(writer, value_.featureList)
        writer.name("newsList")
        nullableListOfNewsEntityAdapter.toJson(writer, value_.newsList)
        writer.name("statList")
        nullableListOfFeatureEntityAdapter.toJson(writer, value_.statList)
        writer.name("routeList")
        nullableListOfNewsEntityAdapter.toJson(writer, value_.routeList)
        writer.name("caseList")
        nullableListOfNewsEntityAdapter.toJson(writer, value_.caseList)
        writer.name("professorList")
        nullableListOfProfessorEntityAdapter.toJson(writer, value_.professorList)
        writer.name("subjectInfoList")
        nullableListOfStudyListEntityAdapter.toJson(writer, value_.subjectInfoList)
        writer.name("productList")
        nullableListOfProductListEntityAdapter.toJson(writer, value_.productList)
        writer.endObject()
    }
}
