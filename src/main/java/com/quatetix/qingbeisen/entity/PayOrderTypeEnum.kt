package com.quatetix.qingbeisen.entity

/**
 * Moshi reads and writes these constants by name. Renaming one changes the string expected in
 * JSON.
 */
enum class PayOrderTypeEnum {
    PAYADVANCE,// 预付定金
    PAYBALANCE,// 支付尾款
    CONSUME,  // 消费
    RECHARGECASH,// 充值
}
