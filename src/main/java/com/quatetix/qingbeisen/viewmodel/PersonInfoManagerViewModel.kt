/*
 * Provides a paged stream of person entries, 100 per page. It also holds a Compose list of
 * selected entries, each stored as a string and int pair.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.PersonEntity
import com.quatetix.qingbeisen.source.PersonPageSource

import kotlinx.coroutines.flow.Flow

class PersonInfoManagerViewModel : BaseViewModel() {
    /**
     * Starts true and is never changed in this class, so callers read and set it.
     */
    var first: Boolean = true

    val selectedIds: SnapshotStateList<Pair<String, Int>> = mutableStateListOf<Pair<String, Int>>()


    private val config = PagingConfig(
        pageSize = 100,
        enablePlaceholders = false
    )

    private val pager = Pager(
        config = config,
        pagingSourceFactory = {
            PersonPageSource(api, 100)
        }
    )

    /**
     * Returned without cachedIn, so loaded pages are not held in viewModelScope across collectors.
     */
    val pagingDataFlow: Flow<PagingData<PersonEntity>> = pager.flow

}
