/*
 * ExpertThinkTankState that carries a ProfessorEntity, fixed at construction, in the read-only
 * data property.
 */
package com.quatetix.qingbeisen.ui.pages.expert.state.detail

import com.quatetix.qingbeisen.entity.ProfessorEntity

class SuccessState(val data: ProfessorEntity) : ExpertThinkTankState
