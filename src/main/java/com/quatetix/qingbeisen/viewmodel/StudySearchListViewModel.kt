/*
 * Supplies a paged list of studies that match a fixed search text, with no category or city
 * filter. The query arrives through the constructor, so ViewModelFactory is there to build the
 * ViewModel with that argument. Every StudyListSource that the Pager creates uses the same query,
 * and cachedIn keeps loaded pages for the ViewModel's lifetime.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.StudyListEntity
import com.quatetix.qingbeisen.source.StudyListSource
import kotlinx.coroutines.flow.Flow

class StudySearchListViewModel(private val query: String) : BaseViewModel() {
    /**
     * Kept in Compose state so the list can return to its scroll position while this ViewModel
     * lives.
     */
    val lazyListState: MutableState<LazyListState> = mutableStateOf(LazyListState())
    private val pagingConfig = PagingConfig(
        pageSize = 10,
        enablePlaceholders = false,
    )
    var pagingDataFlow: Flow<PagingData<StudyListEntity>> = Pager(
        config = pagingConfig,
        pagingSourceFactory = {
            StudyListSource(
                api, 10,
                subjectParentTypeId = null,
                subjectTowTypeId = null,
                subjectThreeTypeId = null,
                cityId = null,
                subjectName = query
            )
        }
    ).flow.cachedIn(viewModelScope)

    companion object {
        class ViewModelFactory(
            val query: String
        ) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Accepts StudySearchListViewModel or any supertype of it. Any other requested
                // class falls through to the exception.
                if (modelClass.isAssignableFrom(StudySearchListViewModel::class.java)) {
                    return StudySearchListViewModel(
                        query = query,
                    ) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
