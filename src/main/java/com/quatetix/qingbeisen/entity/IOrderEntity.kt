package com.quatetix.qingbeisen.entity

/**
 * 订单实体类
 */
interface IOrderEntity
