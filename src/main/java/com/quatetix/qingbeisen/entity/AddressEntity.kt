package com.quatetix.qingbeisen.entity

/**
 * Only id is non-null; every other field may be absent, so callers must null-check before
 * displaying or comparing them.
 */
data class AddressEntity(
    val id: String,
    val memberNo: String?,//	string	会员编号
    val name: String?,//	string	姓名
    val mobile: String?,//	String	手机号码
    val postcode: String?,//	String	邮政编码
    val type: Int?,//	int?	类型
    val provinceId: String?,//	String	省的id
    val provinceName: String?,//	String	省的名称
    val cityId: String?,//	String	市的id
    val cityName: String?,//	String	市的名称
    val regionId: String?,//	String	县的id
    val regionName: String?,//	String	县的名称
    val address: String?,//	String	地址
    val completeAddress: String?,//    完整地址
    val isDefault: Int?,//	int?	是否默认地址
    val updateTime: Long?,//	long?	更新时间
    val createTime: Long?,//	long?	创建时间
)
