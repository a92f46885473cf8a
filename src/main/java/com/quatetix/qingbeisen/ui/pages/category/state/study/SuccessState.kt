/*
 * Study category state that holds the loaded list of child node entities.
 */
package com.quatetix.qingbeisen.ui.pages.category.state.study

import com.quatetix.qingbeisen.entity.ChildNodeEntity

class SuccessState(val data: List<ChildNodeEntity>):CategoryState
