/*
 * Composable lambdas that show ExpertThinkTankListPage with its default arguments, either alone or
 * handed to NavPreview as content.
 */
package com.quatetix.qingbeisen.ui.pages.expert

import androidx.compose.runtime.Composable
import com.quatetix.qingbeisen.NavPreview

@Suppress("ktlint:standard:function-naming")
internal val listLambda1: @Composable () -> Unit = { ExpertThinkTankListPage() }

@Suppress("ktlint:standard:function-naming")
internal val listLambda2: @Composable () -> Unit = { NavPreview(listLambda1) }
