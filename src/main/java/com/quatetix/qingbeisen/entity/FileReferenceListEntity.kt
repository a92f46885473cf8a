package com.quatetix.qingbeisen.entity

import com.squareup.moshi.JsonClass

/**
 * @des 文件引用实体
 *  文件id/文件key/功能模块
 */
@JsonClass(generateAdapter = true)
data class FileReferenceListEntity ( val fileId:String,val fileKey:String,val functionModule:String,  )
