/*
 * Validates and masks personal data strings and derives gender and age from an 18-character ID
 * number. calculateGenderAndAge checks the format with checkIdNumber and then reads the birth date
 * and gender digits by position. The three calculate functions map its nullable results to ints,
 * with -1 for an invalid number.
 */
package com.quatetix.qingbeisen.utils

import com.google.common.hash.Hashing
import java.util.Calendar

object StringUtils {
    /**
     * 计算MD5
     */
    fun String.md5(): String {
        // Hashes the string's UTF-8 bytes; Guava prints the digest as 32 lowercase hex characters.
        return Hashing.md5().hashBytes(this.toByteArray()).toString()
    }

    /**
     * 根据身份证计算性别和年龄，身份证无效时均为null
     * @return 性别 (第17位为偶数时1, 奇数时0) 与年龄
     */
    fun calculateGenderAndAge(idNumber: String): Pair<Int?, Int?> {
        var gender: Int? = null
        var age: Int? = null

        if (idNumber.checkIdNumber()) {
            // Characters 7 to 10 hold the year, 11 to 12 the month and 13 to 14 the day; the
            // format check guarantees these are digits.
            val yearOfBirth =
                idNumber.substring(6, 10).toInt()
            val monthOfBirth =
                idNumber.substring(10, 12).toInt()
            val dayOfBirth =
                idNumber.substring(12, 14).toInt()

            // The seventeenth character is always a digit after the check, so toInt cannot fail
            // here.
            gender =
                if (idNumber.substring(16, 17)
                        .toInt() % 2 == 0
                ) 1 else 0

            val currentYear = Calendar.getInstance()[Calendar.YEAR]
            // Calendar.MONTH counts from zero, hence the +1.
            val currentMonth = Calendar.getInstance()[Calendar.MONTH] + 1
            val currentDay = Calendar.getInstance()[Calendar.DATE]

            // Age is the year difference, less one if the birthday has not yet come this year:
            // birth month 5 day 20 with today at month 5 day 19 subtracts one more.
            age = if (currentMonth > monthOfBirth || (currentMonth == monthOfBirth && currentDay >= dayOfBirth)) {
                currentYear - yearOfBirth
            } else {
                currentYear - yearOfBirth - 1
            }
        }

        return Pair(gender, age)
    }

    /**
     * 获取性别
     */
    fun calculateGender(idNumber: String): Int {
        return calculateGenderAndAge(idNumber).first ?: -1
    }

    /**
     * 判断是否12岁及以下 (1:是, 0:否, -1:身份证无效)
     */
    fun calculateAge(idNumber: String): Int {
        val age = calculateGenderAndAge(idNumber).second
        return if (age != null) {
            if (age > 12) 0 else 1
        } else {
            -1
        }
    }

    /**
     * 获取年龄
     */
    fun calculateAge2(idNumber: String): Int {
        return calculateGenderAndAge(idNumber).second ?: -1
    }

    /**
     * 校验手机号
     */
    fun String.checkPhoneNumber(): Boolean {
        return Regex("^1[3-9]\\d{9}$").matches(this)
    }

    /**
     * 校验身份证
     */
    fun String.checkIdNumber(): Boolean {
        return Regex("^\\d{17}(\\d|X|x)$").matches(this)
    }

    /**
     * 校验邮箱
     */
    fun String.checkEmail(): Boolean {
        return Regex("^\\w+([.-]?\\w+)*@\\w+([.-]?\\w+)*(\\.\\w{2,})+\$").matches(this)
    }

    /**
     * 隐私身份证
     */
    fun String.privacyIdNumber(): String {
        try {
            // Characters 7 to 14 become eight asterisks, so an 18-character number keeps its first
            // 6 and last 4; a string shorter than 14 throws and is returned unmasked.
            val idCardToPrivacy = this.substring(6, 14)
            val newStr = "*".repeat(idCardToPrivacy.length)

            val startTag = this.substring(0, 6)
            val endTag = this.substring(14)

            return "$startTag$newStr$endTag"
        } catch (e: Exception) {
            e.printStackTrace()
            return this
        }
    }

    // Plain-call forms, as callers use them: StringUtils.checkPhoneNumber(x).
    @JvmName("md5Of")
    fun md5(value: String): String = value.md5()
    @JvmName("checkPhoneNumberOf")
    fun checkPhoneNumber(value: String): Boolean = value.checkPhoneNumber()
    @JvmName("checkIdNumberOf")
    fun checkIdNumber(value: String): Boolean = value.checkIdNumber()
    @JvmName("checkEmailOf")
    fun checkEmail(value: String): Boolean = value.checkEmail()
    @JvmName("privacyIdNumberOf")
    fun privacyIdNumber(value: String): String = value.privacyIdNumber()
}
