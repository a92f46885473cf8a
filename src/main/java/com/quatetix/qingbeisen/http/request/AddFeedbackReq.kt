/*
 * Moshi-serialized feedback submission carrying text, an image string and file references;
 * feedbackType and sysCode start at fixed defaults outside the constructor.
 */
package com.quatetix.qingbeisen.http.request

import com.quatetix.qingbeisen.entity.FileReferenceListEntity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddFeedbackReq(
    val feedbackContent: String,
    val feedbackImg: String,
    val referenceList: List<FileReferenceListEntity>,
) : BaseMemberReq() {
    var feedbackType: Int = 1
    var sysCode: String = "16"
}
