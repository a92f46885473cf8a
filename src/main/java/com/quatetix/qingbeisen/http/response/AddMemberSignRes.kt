/*
 * Data holder for five nullable response values: an id, day counts and rewards.
 */
package com.quatetix.qingbeisen.http.response

data class AddMemberSignRes(
    val id: String?,
    val countDay: Int?,
    val totalDay: Int?,
    val todayReward: String?,
    val tomorrowReward: String?,
)
