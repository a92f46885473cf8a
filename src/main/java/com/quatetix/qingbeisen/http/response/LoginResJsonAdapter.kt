/*
 * Converts between JSON objects and LoginRes values with Moshi, one property at a time. The
 * options table fixes the order of the 40 JSON keys, and fromJson maps each index returned by
 * selectName onto one local variable, so the table and the when branches must stay in step. Every
 * property is nullable and goes through one of three shared adapters for String, Int or Long.
 * fromJson builds LoginRes only after it has consumed the whole object, and toJson writes the same
 * keys in the same order.
 */
package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Uses the Moshi instance only to look up the three value adapters once, at construction, so every
 * parse and write reuses them.
 */
class LoginResJsonAdapter(moshi: Moshi) : JsonAdapter<LoginRes>() {
    /**
     * A key's position in this list is the index selectName returns: "id" is 0, "postcode" is 10
     * and "account" is 39. Adding, removing or reordering a key shifts every later index, so the
     * when in fromJson must change with it. Options pre-encodes the names so the reader can match
     * keys without building a string for each one.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "language", "memberNo",
        "nickname", "realName", "nationality", "sex", "headImage", "birthday", "mobile",
        ""   +   "postcode", "cardType", "cardNo", "email", "selfSummary", "password",
        "payPassword", "isEmail", "provinceId", "provinceName", "cityId",    "cityName",
        "regionId"  ,  "regionName"  ,     "address"   ,  "completeAddress"  ,"isFreeze",
        "isIdentity"  ,  "lastLoginTime"  ,    "loginFailCount"    ,  "rankId"     , "metalId",
        "walletAddress", "type", "systemSource", "createTime", "updateTime",
        "serverCode", "loginCode", "account")

    /**
     * This one String? adapter serves all 33 string properties. The trailing name is only a label
     * used in lookup error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Int::class.javaObjectType asks for the boxed Integer type, so JSON null can be read and
     * written. It serves the six Int? properties, and a number with a fraction such as 1.5 is
     * rejected rather than truncated.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "language")

    /**
     * Used only for birthday. Long holds values past the Int range, such as 3000000000, which an
     * Int adapter would reject.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "birthday")

    /**
     * The capacity of 30 is the exact length of the result, GeneratedJsonAdapter(LoginRes).
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("LoginRes").append(')')
    }

    /**
     * Reads one object into locals, then constructs LoginRes from them. A key absent from the JSON
     * leaves its local null, and a repeated key keeps the last value read. For example,
     * {"id":"7","foo":1,"sex":null} sets id to "7", skips foo and sets sex to null, leaving the
     * other 38 properties null.
     */
    override fun fromJson(reader: JsonReader): LoginRes {
        // Fails if the next token does not start an object, for example a JSON array or a bare
        // null.
        reader.beginObject()
        var id: String? = null
        var language: Int? = null
        var memberNo: String? = null
        var nickname: String? = null
        var realName: String? = null
        var nationality: String? = null
        var sex: Int? = null
        var headImage: String? = null
        var birthday: Long? = null
        var mobile: String? = null
        var postcode: String? = null
        var cardType: String? = null
        var cardNo: String? = null
        var email: String? = null
        var selfSummary: String? = null
        var password: String? = null
        var payPassword: String? = null
        var isEmail: Int? = null
        var provinceId: String? = null
        var provinceName: String? = null
        var cityId: String? = null
        var cityName: String? = null
        var regionId: String? = null
        var regionName: String? = null
        var address: String? = null
        var completeAddress: String? = null
        var isFreeze: Int? = null
        var isIdentity: Int? = null
        var lastLoginTime: String? = null
        var loginFailCount: String? = null
        var rankId: String? = null
        var metalId: String? = null
        var walletAddress: String? = null
        var type: Int? = null
        var systemSource: String? = null
        var createTime: String? = null
        var updateTime: String? = null
        var serverCode: String? = null
        var loginCode: String? = null
        var account: String? = null
        // hasNext turns false at the closing brace, so each pass consumes exactly one name and its
        // value.
        while (reader.hasNext()) {
            // selectName consumes the name and returns its index when it matches an options entry.
            // Otherwise it returns -1 and leaves the name unread.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> language = nullableIntAdapter.fromJson(reader)
                2 -> memberNo = nullableStringAdapter.fromJson(reader)
                3 -> nickname = nullableStringAdapter.fromJson(reader)
                4 -> realName = nullableStringAdapter.fromJson(reader)
                5 -> nationality = nullableStringAdapter.fromJson(reader)
                6 -> sex = nullableIntAdapter.fromJson(reader)
                7 -> headImage = nullableStringAdapter.fromJson(reader)
                // birthday is the only key read as a Long.
                8 -> birthday = nullableLongAdapter.fromJson(reader)
                9 -> mobile = nullableStringAdapter.fromJson(reader)
                10 -> postcode = nullableStringAdapter.fromJson(reader)
                11 -> cardType = nullableStringAdapter.fromJson(reader)
                12 -> cardNo = nullableStringAdapter.fromJson(reader)
                13 -> email = nullableStringAdapter.fromJson(reader)
                14 -> selfSummary = nullableStringAdapter.fromJson(reader)
                15 -> password = nullableStringAdapter.fromJson(reader)
                16 -> payPassword = nullableStringAdapter.fromJson(reader)
                17 -> isEmail = nullableIntAdapter.fromJson(reader)
                18 -> provinceId = nullableStringAdapter.fromJson(reader)
                19 -> provinceName = nullableStringAdapter.fromJson(reader)
                20 -> cityId = nullableStringAdapter.fromJson(reader)
                21 -> cityName = nullableStringAdapter.fromJson(reader)
                22 -> regionId = nullableStringAdapter.fromJson(reader)
                23 -> regionName = nullableStringAdapter.fromJson(reader)
                24 -> address = nullableStringAdapter.fromJson(reader)
                25 -> completeAddress = nullableStringAdapter.fromJson(reader)
                26 -> isFreeze = nullableIntAdapter.fromJson(reader)
                27 -> isIdentity = nullableIntAdapter.fromJson(reader)
                28 -> lastLoginTime = nullableStringAdapter.fromJson(reader)
                29 -> loginFailCount = nullableStringAdapter.fromJson(reader)
                30 -> rankId = nullableStringAdapter.fromJson(reader)
                31 -> metalId = nullableStringAdapter.fromJson(reader)
                32 -> walletAddress = nullableStringAdapter.fromJson(reader)
                33 -> type = nullableIntAdapter.fromJson(reader)
                34 -> systemSource = nullableStringAdapter.fromJson(reader)
                35 -> createTime = nullableStringAdapter.fromJson(reader)
                36 -> updateTime = nullableStringAdapter.fromJson(reader)
                37 -> serverCode = nullableStringAdapter.fromJson(reader)
                38 -> loginCode = nullableStringAdapter.fromJson(reader)
                39 -> account = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // The name has to be skipped first because selectName left it in place.
                    // skipValue then discards the whole value, including any nested objects or
                    // arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader sits on whatever follows this object, such as
        // the next array element.
        reader.endObject()
        // Named arguments tie each local to its constructor parameter whatever the parameter order
        // is.
        return LoginRes(
            id = id,
            language = language,
            memberNo = memberNo,
            nickname = nickname,
            realName = realName,
            nationality = nationality,
            sex = sex,
            headImage = headImage,
            birthday = birthday,
            mobile = mobile,
            postcode = postcode,
            cardType = cardType,
            cardNo = cardNo,
            email = email,
            selfSummary = selfSummary,
            password = password,
            payPassword = payPassword,
            isEmail = isEmail,
            provinceId = provinceId,
            provinceName = provinceName,
            cityId = cityId,
            cityName = cityName,
            regionId = regionId,
            regionName = regionName,
            address = address,
            completeAddress = completeAddress,
            isFreeze = isFreeze,
            isIdentity = isIdentity,
            lastLoginTime = lastLoginTime,
            loginFailCount = loginFailCount,
            rankId = rankId,
            metalId = metalId,
            walletAddress = walletAddress,
            type = type,
            systemSource = systemSource,
            createTime = createTime,
            updateTime = updateTime,
            serverCode = serverCode,
            loginCode = loginCode,
            account = account
        )
    }

    /**
     * Writes all 40 keys in the order of options, each through the adapter for its type. A null
     * property goes through writer.nullValue, which writes null, or drops that key entirely when
     * the writer does not serialize nulls.
     */
    override fun toJson(writer: JsonWriter, value_: LoginRes?) {
        // A null LoginRes is refused here. Wrapping this adapter with nullSafe lets a null value
        // be written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call must be followed by exactly one value, or the writer throws at the next
        // name or at endObject.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("language")
        nullableIntAdapter.toJson(writer, value_.language)
        writer.name("memberNo")
        nullableStringAdapter.toJson(writer, value_.memberNo)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("realName")
        nullableStringAdapter.toJson(writer, value_.realName)
        writer.name("nationality")
        nullableStringAdapter.toJson(writer, value_.nationality)
        writer.name("sex")
        nullableIntAdapter.toJson(writer, value_.sex)
        writer.name("headImage")
        nullableStringAdapter.toJson(writer, value_.headImage)
        writer.name("birthday")
        // birthday goes out through the Long adapter, matching how fromJson reads it.
        nullableLongAdapter.toJson(writer, value_.birthday)
        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value_.mobile)
        writer.name("postcode")
        nullableStringAdapter.toJson(writer, value_.postcode)
        writer.name("cardType")
        nullableStringAdapter.toJson(writer, value_.cardType)
        writer.name("cardNo")
        nullableStringAdapter.toJson(writer, value_.cardNo)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("selfSummary")
        nullableStringAdapter.toJson(writer, value_.selfSummary)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value_.password)
        writer.name("payPassword")
        nullableStringAdapter.toJson(writer, value_.payPassword)
        writer.name("isEmail")
        nullableIntAdapter.toJson(writer, value_.isEmail)
        writer.name("provinceId")
        nullableStringAdapter.toJson(writer, value_.provinceId)
        writer.name("provinceName")
        nullableStringAdapter.toJson(writer, value_.provinceName)
        writer.name("cityId")
        nullableStringAdapter.toJson(writer, value_.cityId)
        writer.name("cityName")
        nullableStringAdapter.toJson(writer, value_.cityName)
        writer.name("regionId")
        nullableStringAdapter.toJson(writer, value_.regionId)
        writer.name("regionName")
        nullableStringAdapter.toJson(writer, value_.regionName)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("completeAddress")
        nullableStringAdapter.toJson(writer, value_.completeAddress)
        writer.name("isFreeze")
        nullableIntAdapter.toJson(writer, value_.isFreeze)
        writer.name("isIdentity")
        nullableIntAdapter.toJson(writer, value_.isIdentity)
        writer.name("lastLoginTime")
        nullableStringAdapter.toJson(writer, value_.lastLoginTime)
        writer.name("loginFailCount")
        nullableStringAdapter.toJson(writer, value_.loginFailCount)
        writer.name("rankId")
        nullableStringAdapter.toJson(writer, value_.rankId)
        writer.name("metalId")
        nullableStringAdapter.toJson(writer, value_.metalId)
        writer.name("walletAddress")
        nullableStringAdapter.toJson(writer, value_.walletAddress)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)
        writer.name("systemSource")
        nullableStringAdapter.toJson(writer, value_.systemSource)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value_.createTime)
        writer.name("updateTime")
        nullableStringAdapter.toJson(writer, value_.updateTime)
        writer.name("serverCode")
        nullableStringAdapter.toJson(writer, value_.serverCode)
        writer.name("loginCode")
        nullableStringAdapter.toJson(writer, value_.loginCode)
        writer.name("account")
        nullableStringAdapter.toJson(writer, value_.account)
        writer.endObject()
    }
}
