/*
 * Supplies a paged study list filtered by three category ids and a city id, and holds the list's
 * scroll position for as long as the ViewModel lives. The Pager's source factory reads the four
 * filter states each time it builds a StudyListSource, so a changed filter shows up only once
 * Paging creates a new source, such as after a refresh or an invalidation. updateCategory stores
 * new ids and reports whether any of them changed.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.StudyListEntity
import com.quatetix.qingbeisen.source.StudyListSource
import kotlinx.coroutines.flow.Flow

class StudyListViewModel : BaseViewModel() {
    val lazyListState: MutableState<LazyListState> = mutableStateOf(LazyListState())
    /**
     * Asks for pages of 10 items with no placeholders. The 10 passed to StudyListSource below is a
     * separate literal and is not read from this config.
     */
    private val pagingConfig = PagingConfig(
        pageSize = 10,
        enablePlaceholders = false,
    )
    val subjectParentTypeId = androidx.compose.runtime.mutableStateOf<String?>(null)
    val subjectTowTypeId = androidx.compose.runtime.mutableStateOf<String?>(null)
    val subjectThreeTypeId = androidx.compose.runtime.mutableStateOf<String?>(null)
    val cityId = androidx.compose.runtime.mutableStateOf<String?>(null)
    /**
     * Nothing in this class sets cityId, and subjectName is always null here. cachedIn keeps
     * loaded pages in viewModelScope, so a collector that attaches again gets the cached data and
     * the load does not start over.
     */
    var pagingDataFlow: Flow<PagingData<StudyListEntity>> = Pager(
        config = pagingConfig,
        pagingSourceFactory = {
            StudyListSource(
                api, 10,
                subjectParentTypeId = subjectParentTypeId.value,
                subjectTowTypeId = subjectTowTypeId.value,
                subjectThreeTypeId = subjectThreeTypeId.value,
                cityId = cityId.value,
                subjectName = null,
            )
        }
    ).flow.cachedIn(viewModelScope)

    /**
     * Writes all three ids and returns true when any one of them differs from its stored value,
     * otherwise returns false. For example, (a, b, null) against stored (a, b, c) updates all
     * three and returns true. It does not refresh the paging flow itself.
     */
    fun updateCategory(subjectParentTypeId: String?, subjectTowTypeId: String?, subjectThreeTypeId: String?): Boolean {
        if (subjectParentTypeId != this.subjectParentTypeId.value ||
            subjectTowTypeId != this.subjectTowTypeId.value ||
            subjectThreeTypeId != this.subjectThreeTypeId.value
        ) {
            this.subjectParentTypeId.value = subjectParentTypeId
            this.subjectTowTypeId.value = subjectTowTypeId
            this.subjectThreeTypeId.value = subjectThreeTypeId
            return true
        } else {
            return false
        }
    }
}
