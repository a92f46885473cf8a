/*
 * Real-name request holding card details and images; cardType lives in the class body, so it
 * starts at 1 outside the constructor.
 */
package com.quatetix.qingbeisen.http.request

import com.quatetix.qingbeisen.entity.FileReferenceListEntity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddRealNameReq(
    val id: String? = null,
    val name: String,
    val cardNo: String,
    val cardObverseImg: String,
    val cardReverseImg: String,
    val referenceList: List<FileReferenceListEntity>?
) : BaseMemberReq() {
  var cardType: Int = 1
}
