package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

/**
 * Only id is required: the other fields may be absent or null in JSON, so callers must handle null
 * for each.
 */
@JsonClass(generateAdapter = true)
data class AdEntity(
    val id: String,
    val name: String?,//广告名称
    val pageCode: String?,//页面代码
    val positionCode: String?,//位置代码
    val device: String?,//设备类型
    val link: String?,//链接地址
    val image: String?,//广告图片
    val content: String?,//广告内容-文字
    val clickVolume: Int?,//点击量
    val orderValue: Int?,//序号值
    val showTimeBegin: String?,//展示时间起
    val showTimeEnd: String?,//展示时间止
    val status: Int?,//状态
    val remark: String?,//备注
    val brandCode: String?,//所属品牌
    val classCode: String?,//所属分类
    val imageNumber: Int?,//图片轮播数量
    val language: Int?,//所属语言
)
