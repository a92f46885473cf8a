/*
 * Backs a paged product search for a fixed query string, with sort settings held as Compose State
 * and a grid scroll state kept in the view model. Each setter maps a boolean to "desc", or back to
 * "asc" or null. Sales-count ordering and recommend ordering exclude each other. The pager's
 * source factory reads the current sort values each time it builds a ProductListSource, so a
 * changed setting applies only once the source is rebuilt, for example on refresh. The flow is
 * cached in viewModelScope so collectors share loaded pages.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.source.ProductListSource

class ProductSearchListViewModel(private val query: String) : BaseViewModel() {
    val lazyListState = mutableStateOf(LazyGridState())

    private val _score = mutableStateOf("asc")
    val score: State<String>
        get() = _score

    fun setScore(value: Boolean) {
        if (value) {
            _score.value = "desc"
        } else {
            _score.value = "asc"
        }
    }

    private val _salePrice = mutableStateOf("asc")
    val salePrice: State<String>
        get() = _salePrice

    fun setSalePrice(value: Boolean) {
        if (value) {
            _salePrice.value = "desc"
        } else {
            _salePrice.value = "asc"
        }
    }

    private val _saleNum = mutableStateOf<String?>(null)
    val saleNum: State<String?>
        get() = _saleNum

    /**
     * Turning sales ordering on calls setRecommend(false), which only clears recommend and does
     * not call back, so there is no loop. Example: with recommend "desc", setSaleNum(true) leaves
     * saleNum "desc" and recommend null.
     */
    fun setSaleNum(value: Boolean) {
        if (value) {
            _saleNum.value = "desc"
            //关闭
            setRecommend(false)
        } else {
            _saleNum.value = null
        }
    }

    /**
     * Recommend starts as "desc" while saleNum starts null, so at first only recommend ordering is
     * active.
     */
    private val _recommend = mutableStateOf<String?>("desc")
    val recommend: State<String?>
        get() = _recommend

    /**
     * This mirrors setSaleNum: enabling recommend clears saleNum through the branch that does not
     * recurse.
     */
    fun setRecommend(value: Boolean) {
        if (value) {
            _recommend.value = "desc"
            setSaleNum(false)
        } else {
            _recommend.value = null
        }
    }

    private val pagingConfig = PagingConfig(
        pageSize = 10,
        enablePlaceholders = false,
    )

    /**
     * The page size of 10 passed to the source matches pagingConfig, and productSortId is null, so
     * results are filtered only by the name query.
     */
    var pagingDataFlow = Pager(config = pagingConfig,
        pagingSourceFactory = {
            ProductListSource(
                api = api,
                pageSize = 10,
                score = score.value,
                salePrice = salePrice.value,
                saleNum = saleNum.value,
                recommend = recommend.value,
                productSortId = null,
                likeProductName = query
            )
        }).flow.cachedIn(viewModelScope)

    companion object {
        class ViewModelFactory(val query: String) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(ProductSearchListViewModel::class.java)) {
                    return ProductSearchListViewModel(query) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
