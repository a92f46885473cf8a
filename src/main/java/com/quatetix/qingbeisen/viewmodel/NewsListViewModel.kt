/*
 * Supplies a cached, paged stream of news entries for one class code. The Pager builds a fresh
 * ArticlePageSource each time paging restarts, and the companion factory passes the class code
 * into the constructor.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.NewsEntity
import com.quatetix.qingbeisen.source.ArticlePageSource

import kotlinx.coroutines.flow.Flow

class NewsListViewModel(private val classCode: String) : BaseViewModel() {

    private val config = PagingConfig(
        pageSize = 10,
        enablePlaceholders = false
    )

    private val pager = Pager(
        config = config,
        pagingSourceFactory = {
            ArticlePageSource(api, 10, classCode)
        }
    )

    /**
     * cachedIn keeps loaded pages in viewModelScope. Collectors after a configuration change reuse
     * those pages instead of reloading them.
     */
    val pagingDataFlow: Flow<PagingData<NewsEntity>> = pager.flow.cachedIn(viewModelScope)

    companion object {
        class ViewModelFactory(val classCode: String) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(NewsListViewModel::class.java)) {
                    return NewsListViewModel(classCode) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

}
