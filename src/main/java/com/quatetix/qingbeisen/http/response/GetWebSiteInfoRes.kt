/*
 * Holds the home page payload as ten nullable lists, read and written by
 * GetWebSiteInfoResJsonAdapter; any list the JSON leaves out stays null, so readers must handle
 * null as well as empty.
 */
package com.quatetix.qingbeisen.http.response

import com.quatetix.qingbeisen.entity.AdEntity
import com.quatetix.qingbeisen.entity.FeatureEntity
import com.quatetix.qingbeisen.entity.HomeCityEntity
import com.quatetix.qingbeisen.entity.NewsEntity
import com.quatetix.qingbeisen.entity.ProductListEntity
import com.quatetix.qingbeisen.entity.ProfessorEntity
import com.quatetix.qingbeisen.entity.StudyListEntity
import com.squareup.moshi.JsonClass

/**
 * The field names here must stay in step with the JSON keys listed in the adapter's options.
 */
@JsonClass(generateAdapter = true)
data class GetWebSiteInfoRes(
    //城市列表
    val cityList: List<HomeCityEntity>?,
    //广告
    val advertisingList: List<AdEntity>?,
    //发展特色
    val featureList: List<FeatureEntity>?,
    //新闻动态
    val newsList: List<NewsEntity>?,
    //开校情况
    val statList: List<FeatureEntity>?,
    //路线
    val routeList: List<NewsEntity>?,
    //案例
    val caseList: List<NewsEntity>?,
    //导师
    val professorList: List<ProfessorEntity>?,
    //留学分类
    val subjectInfoList: List<StudyListEntity>?,
    //课程产品
    val productList: List<ProductListEntity>?,
)
