/*
 * Two top-level values each hold one instance, built once when this file's properties initialize.
 */
package com.quatetix.qingbeisen.ui.components

/**
 * 提供给ComposableSingletons使用
 */
val payListLambda1 = ComposableSingletonsPayList1()

val payListLambda2 = ComposableSingletonsPayList2()
