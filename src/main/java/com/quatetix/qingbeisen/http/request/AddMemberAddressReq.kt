/*
 * Request body for saving a member address; id is nullable and isDefault is an integer flag.
 */
package com.quatetix.qingbeisen.http.request

data class AddMemberAddressReq(
    val id: String?,
    val name: String,
    val mobile: String,
    val provinceId: String,
    val provinceName: String,
    val cityId: String,
    val cityName: String,
    val regionId: String,
    val regionName: String,
    val address: String,
    val isDefault: Int
) : BaseMemberReq()
