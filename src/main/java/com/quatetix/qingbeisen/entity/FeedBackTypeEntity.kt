package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

/**
 * @des 问题反馈模块：反馈类型实体类
 */
@JsonClass(generateAdapter = true)
data class FeedBackTypeEntity ( val value:Int,val name:String , )
