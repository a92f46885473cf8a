package com.quatetix.qingbeisen.entity

/**
 * Course list item. Every field has a default, so StudyListEntity() builds an empty one.
 * image and labelValue are comma-separated lists.
 */
data class StudyListEntity(
    val id: String? = null,
    val subjectName: String? = null,
    val image: String? = null,
    val schoolName: String? = null,
    val seeNum: Int? = null,
    val labelValue: String? = null,
)
