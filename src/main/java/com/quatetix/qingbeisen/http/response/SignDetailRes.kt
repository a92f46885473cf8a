package com.quatetix.qingbeisen.http.response

import com.squareup.moshi.JsonClass

/**
 * 签到详情
 */
@JsonClass(generateAdapter = true)
data class SignDetailRes(

    val isSign:Int?,

    val countDay:Int?,

    val totalDay:Int?,

    val monthReward:String?,

    val list : List<Int>


)
