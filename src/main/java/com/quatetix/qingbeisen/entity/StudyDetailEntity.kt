/*
 * Holds one course's details as nullable fields, with two checks that decide whether adult or
 * child places can be picked.
 */
package com.quatetix.qingbeisen.entity

/**
 * Course detail. image is a comma-separated list; subjectContent and schoolContent are HTML.
 * isPrepay is 0/1; activeStatus is 0 not started, 1 open, 2 closed.
 */
data class StudyDetailEntity(
    val id: String? = null,
    val subjectName: String? = null,
    val image: String? = null,
    val marketPrice: Double? = null,
    val memberPrice: Double? = null,
    val childrenMarketPrice: Double? = null,
    val childrenMemberPrice: Double? = null,
    val prepayPrice: Double? = null,
    val isPrepay: Int? = null,
    val adultInventory: Int? = null,
    val adultNum: Int? = null,
    val childrenInventory: Int? = null,
    val childrenNum: Int? = null,
    val seeNum: Int? = null,
    val activeStatus: Int? = null,
    val sginStartTime: String? = null,
    val sginEndTime: String? = null,
    val activityStartTime: String? = null,
    val activityEndTime: String? = null,
    val payEndTime: String? = null,
    val schoolName: String? = null,
    val characteristic: String? = null,
    val subjectContent: String? = null,
    val schoolContent: String? = null,
) {
    // Adults (children) may be chosen only when the course has places for them.
    fun canSelectAdult(): Boolean = (adultInventory ?: 0) > 0

    /**
     * Null counts as 0, so null, 0 or a negative childrenInventory gives false; 1 or more gives
     * true.
     */
    fun canSelectChild(): Boolean = (childrenInventory ?: 0) > 0
}
