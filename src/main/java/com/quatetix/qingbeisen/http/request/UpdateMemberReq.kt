/*
 * Holds optional member profile edits, each null unless set.
 */
package com.quatetix.qingbeisen.http.request

import com.quatetix.qingbeisen.utils.DataUtils
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateMemberReq(
    val nickname: String? = null,
    val headImage: String? = null,
    val birthday: String? = null,
    val sex: Int? = null
) : BaseMemberReq() {
    /**
     * Throws when no login info or its id is stored.
     */
    var id: String = DataUtils.loginInfoObj?.id!!
}
