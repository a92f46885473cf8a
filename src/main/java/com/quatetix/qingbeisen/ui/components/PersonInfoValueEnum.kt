/*
 * Names the personal information items NAME, IDCARD and PHONE.
 */
package com.quatetix.qingbeisen.ui.components

/**
 * 个人信息项枚举
 */
enum class PersonInfoValueEnum {
    NAME,
    IDCARD,
    PHONE,

    }
