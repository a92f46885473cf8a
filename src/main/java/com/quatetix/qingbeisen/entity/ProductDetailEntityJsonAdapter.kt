/*
 * Converts ProductDetailEntity objects to and from JSON objects with Moshi. The constructor builds
 * one key table and the delegate adapters for each value type, and both directions reuse them.
 * fromJson matches each incoming key to its index in the table and stores the value in a local
 * variable. Once the object is closed, it builds the entity and fails if id or productList never
 * arrived. toJson writes the same 33 keys in the same order, so its output can be read back by
 * fromJson.
 */
package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ProductDetailEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductDetailEntity>() {
    /**
     * The position of each name is the index that selectName returns and that the when branches in
     * fromJson switch on. For example, "weight" is index 10. Inserting or reordering a name
     * without renumbering the branches would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "productCode",
            "productName", "memberNo", "memberName", "author", "isReal", "productSortId",
            "sortName", "content", "weight", "costPrice", "marketPrice", "salePrice",
            "inventoryCount", "orderValue", "coverImage", "width", "height", "fileHash",
            "multipleImage", "isShelf", "isDelete", "zoneCode", "language", "blockChainNo",
            "blockChainHash", "score", "param2", "param3", "nominate", "skuList", "productList")

    /**
     * The last argument only labels the property in Moshi's error messages. This non-null String
     * adapter is used for id alone.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * One instance serves every optional String property, even though it is labelled with
     * productCode.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "productCode")

    /**
     * javaObjectType requests the boxed Integer type, so a JSON null can be held as a Kotlin null
     * instead of forcing a primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "isReal")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "weight")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi builds a list adapter that
     * decodes each element as a SkuListEntity.
     */
    private val nullableListOfSkuListEntityAdapter: JsonAdapter<List<ProductDetailEntity.SkuListEntity>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ProductDetailEntity.SkuListEntity::class.java), emptySet(), "skuList")

    /**
     * This list adapter has a non-null type, matching the rule in fromJson that productList must
     * be present and not null.
     */
    private val listOfProductListEntityAdapter: JsonAdapter<List<ProductListEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ProductListEntity::class.java),
            emptySet(), "productList")

    /**
     * The capacity 41 is exactly the length of the result: 21 characters for the opening part, 19
     * for the class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ProductDetailEntity").append(')')
        }

    public override fun fromJson(reader: JsonReader): ProductDetailEntity {
        // Every local starts as null, meaning "not seen yet". For id and productList that null is
        // what later triggers the missing-property error.
        var id: String? = null
        var productCode: String? = null
        var productName: String? = null
        var memberNo: String? = null
        var memberName: String? = null
        var author: String? = null
        var isReal: Int? = null
        var productSortId: String? = null
        var sortName: String? = null
        var content: String? = null
        var weight: Double? = null
        var costPrice: Double? = null
        var marketPrice: Double? = null
        var salePrice: Double? = null
        var inventoryCount: Int? = null
        var orderValue: String? = null
        var coverImage: String? = null
        var width: Int? = null
        var height: Int? = null
        var fileHash: String? = null
        var multipleImage: String? = null
        var isShelf: Int? = null
        var isDelete: Int? = null
        var zoneCode: String? = null
        var language: Int? = null
        var blockChainNo: String? = null
        var blockChainHash: String? = null
        var score: Double? = null
        var param2: String? = null
        var param3: String? = null
        var nominate: String? = null
        var skuList: List<ProductDetailEntity.SkuListEntity>? = null
        var productList: List<ProductListEntity>? = null
        // The input must start with a JSON object, otherwise the reader throws before any field is
        // read.
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, its branch runs again and the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped by skipping both the name and its value, which
                    // keeps the reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null id fails here with unexpectedNull, whereas an absent id fails
                // later with missingProperty, so the two cases give different messages.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> productCode = nullableStringAdapter.fromJson(reader)
                2 -> productName = nullableStringAdapter.fromJson(reader)
                3 -> memberNo = nullableStringAdapter.fromJson(reader)
                4 -> memberName = nullableStringAdapter.fromJson(reader)
                5 -> author = nullableStringAdapter.fromJson(reader)
                6 -> isReal = nullableIntAdapter.fromJson(reader)
                7 -> productSortId = nullableStringAdapter.fromJson(reader)
                8 -> sortName = nullableStringAdapter.fromJson(reader)
                9 -> content = nullableStringAdapter.fromJson(reader)
                10 -> weight = nullableDoubleAdapter.fromJson(reader)
                11 -> costPrice = nullableDoubleAdapter.fromJson(reader)
                12 -> marketPrice = nullableDoubleAdapter.fromJson(reader)
                13 -> salePrice = nullableDoubleAdapter.fromJson(reader)
                14 -> inventoryCount = nullableIntAdapter.fromJson(reader)
                15 -> orderValue = nullableStringAdapter.fromJson(reader)
                16 -> coverImage = nullableStringAdapter.fromJson(reader)
                17 -> width = nullableIntAdapter.fromJson(reader)
                18 -> height = nullableIntAdapter.fromJson(reader)
                19 -> fileHash = nullableStringAdapter.fromJson(reader)
                20 -> multipleImage = nullableStringAdapter.fromJson(reader)
                21 -> isShelf = nullableIntAdapter.fromJson(reader)
                22 -> isDelete = nullableIntAdapter.fromJson(reader)
                23 -> zoneCode = nullableStringAdapter.fromJson(reader)
                24 -> language = nullableIntAdapter.fromJson(reader)
                25 -> blockChainNo = nullableStringAdapter.fromJson(reader)
                26 -> blockChainHash = nullableStringAdapter.fromJson(reader)
                27 -> score = nullableDoubleAdapter.fromJson(reader)
                28 -> param2 = nullableStringAdapter.fromJson(reader)
                29 -> param3 = nullableStringAdapter.fromJson(reader)
                30 -> nominate = nullableStringAdapter.fromJson(reader)
                // skuList stays null both when the key is absent and when its value is JSON null,
                // because the entity accepts a null list.
                31 -> skuList = nullableListOfSkuListEntityAdapter.fromJson(reader)
                // productList follows the same two-stage rule as id: a null value fails
                // immediately, and a missing key fails at construction.
                32 -> productList = listOfProductListEntityAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productList", "productList", reader)

                else -> {  }
            }
        }
        // The object is closed before the required checks run, so a missing-property error is
        // raised only after the whole object has been read.
        reader.endObject()
        // Every optional field is passed through unchanged, so an absent key and an explicit JSON
        // null both end up as null in the entity.
        return ProductDetailEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            productCode = productCode,
            productName = productName,
            memberNo = memberNo,
            memberName = memberName,
            author = author,
            isReal = isReal,
            productSortId = productSortId,
            sortName = sortName,
            content = content,
            weight = weight,
            costPrice = costPrice,
            marketPrice = marketPrice,
            salePrice = salePrice,
            inventoryCount = inventoryCount,
            orderValue = orderValue,
            coverImage = coverImage,
            width = width,
            height = height,
            fileHash = fileHash,
            multipleImage = multipleImage,
            isShelf = isShelf,
            isDelete = isDelete,
            zoneCode = zoneCode,
            language = language,
            blockChainNo = blockChainNo,
            blockChainHash = blockChainHash,
            score = score,
            param2 = param2,
            param3 = param3,
            nominate = nominate,
            skuList = skuList,
            productList = productList ?: throw Util.missingProperty("productList", "productList", reader)
        )
    }

    /**
     * The value type is non-null, so a null entity is refused outright. Callers that need to write
     * null must use the nullSafe wrapper named in the message.
     */
    public override fun toJson(writer: JsonWriter, value_: ProductDetailEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is written even when its value is null. Whether those null entries appear in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        // id is written with the non-null adapter, mirroring the rule in fromJson that id is
        // required.
        stringAdapter.toJson(writer, value_.id)
        writer.name("productCode")
        nullableStringAdapter.toJson(writer, value_.productCode)
        writer.name("productName")
        nullableStringAdapter.toJson(writer, value_.productName)
        writer.name("memberNo")
        nullableStringAdapter.toJson(writer, value_.memberNo)
        writer.name("memberName")
        nullableStringAdapter.toJson(writer, value_.memberName)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value_.author)
        writer.name("isReal")
        nullableIntAdapter.toJson(writer, value_.isReal)
        writer.name("productSortId")
        nullableStringAdapter.toJson(writer, value_.productSortId)
        writer.name("sortName")
        nullableStringAdapter.toJson(writer, value_.sortName)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("weight")
        nullableDoubleAdapter.toJson(writer, value_.weight)
        writer.name("costPrice")
        nullableDoubleAdapter.toJson(writer, value_.costPrice)
        writer.name("marketPrice")
        nullableDoubleAdapter.toJson(writer, value_.marketPrice)
        writer.name("salePrice")
        nullableDoubleAdapter.toJson(writer, value_.salePrice)
        writer.name("inventoryCount")
        nullableIntAdapter.toJson(writer, value_.inventoryCount)
        writer.name("orderValue")
        nullableStringAdapter.toJson(writer, value_.orderValue)
        writer.name("coverImage")
        nullableStringAdapter.toJson(writer, value_.coverImage)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("fileHash")
        nullableStringAdapter.toJson(writer, value_.fileHash)
        writer.name("multipleImage")
        nullableStringAdapter.toJson(writer, value_.multipleImage)
        writer.name("isShelf")
        nullableIntAdapter.toJson(writer, value_.isShelf)
        writer.name("isDelete")
        nullableIntAdapter.toJson(writer, value_.isDelete)
        writer.name("zoneCode")
        nullableStringAdapter.toJson(writer, value_.zoneCode)
        writer.name("language")
        nullableIntAdapter.toJson(writer, value_.language)
        writer.name("blockChainNo")
        nullableStringAdapter.toJson(writer, value_.blockChainNo)
        writer.name("blockChainHash")
        nullableStringAdapter.toJson(writer, value_.blockChainHash)
        writer.name("score")
        nullableDoubleAdapter.toJson(writer, value_.score)
        writer.name("param2")
        nullableStringAdapter.toJson(writer, value_.param2)
        writer.name("param3")
        nullableStringAdapter.toJson(writer, value_.param3)
        writer.name("nominate")
        nullableStringAdapter.toJson(writer, value_.nominate)
        writer.name("skuList")
        // A null skuList goes through the nullable list adapter and becomes a JSON null.
        nullableListOfSkuListEntityAdapter.toJson(writer, value_.skuList)
        writer.name("productList")
        // productList is written last, and endObject then closes the object opened by beginObject
        // at the start of the method.
        listOfProductListEntityAdapter.toJson(writer, value_.productList)
        writer.endObject()
    }
}
