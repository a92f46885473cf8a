/*
 * Exposes a paged list of professors: the Pager builds a new ProfessorPageSource, loading 10 items
 * per page, each time paging needs a source, and cachedIn keeps the loaded pages for collectors
 * while the ViewModel lives.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.ProfessorEntity
import com.quatetix.qingbeisen.source.ProfessorPageSource
import kotlinx.coroutines.flow.Flow

class ExpertThinkTankListPageViewModel : BaseViewModel() {

    private val pagingConfig = PagingConfig(
        pageSize = 10,
        enablePlaceholders = false
    )

    private val pager = Pager(pagingConfig) {
        ProfessorPageSource(api, 10)
    }

    val pagingDataFlow: Flow<PagingData<ProfessorEntity>> = pager.flow
        .cachedIn(viewModelScope)

}
