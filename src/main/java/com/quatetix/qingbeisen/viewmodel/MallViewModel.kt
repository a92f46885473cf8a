/*
 * Holds the product list's sort order, category and search text, and builds a paged product flow
 * from them. The setters only change state. Each new ProductListSource reads the values current
 * when it is created, so a change shows only after the list is refreshed. Sales and recommendation
 * sorting are kept mutually exclusive, and updateCategory reports whether a refresh is needed.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.ProductListEntity
import com.quatetix.qingbeisen.source.ProductListSource

import kotlinx.coroutines.flow.Flow

class MallViewModel : BaseViewModel() {

    //商品分页数据滚动状态
    val lazyListState = mutableStateOf(LazyGridState())

    //默认评分升序排列
    private val _score = mutableStateOf("asc")
    val score: State<String> = _score

    /**
     * true gives "desc" and false gives "asc". The value is never null, so score always sends a
     * direction; setSalePrice works the same way.
     */
    fun setScore(value: Boolean) {
        if (value) {
            //1，9 - 9，1
            _score.value = "desc"
        } else {
            _score.value = "asc"
        }
    }

    //默认价格升序排列
    private val _salePrice = mutableStateOf("asc")
    val salePrice: State<String> = _salePrice

    fun setSalePrice(value: Boolean) {
        if (value) {
            //1，9 - 9，1
            _salePrice.value = "desc"
        } else {
            _salePrice.value = "asc"
        }
    }

    //默认销量不需要排序
    private val _saleNum = mutableStateOf<String?>(null)
    val saleNum: State<String?> = _saleNum

    /**
     * Turning sales sorting on clears recommend. setRecommend(false) only nulls the value and does
     * not call back into this method, so there is no loop. Turning it off sends null.
     */
    fun setSaleNum(value: Boolean) {
        if (value) {
            //1，9 - 9，1
            _saleNum.value = "desc"
            setRecommend(false)
        } else {
            _saleNum.value = null
        }
    }

    //默认推荐降序排列
    private val _recommend = mutableStateOf<String?>("desc")
    val recommend: State<String?> = _recommend

    /**
     * Mirror of setSaleNum: setRecommend(true) gives recommend "desc" and saleNum null. Both
     * values can end up null, but they are never "desc" at the same time.
     */
    fun setRecommend(value: Boolean) {
        if (value) {
            //1，9 - 9，1
            _recommend.value = "desc"
            setSaleNum(false)
        } else {
            _recommend.value = null
        }
    }

    val queryText = mutableStateOf("")

    /**
     * Used only in the updateCategory comparison; ProductListSource receives just subjectTowTypeId
     * and not this value.
     */
    val subjectParentTypeId = mutableStateOf<String?>(null)

    val subjectTowTypeId = mutableStateOf<String?>(null)

    /**
     * Returns false when both ids match the stored ones, so the caller can skip a refresh.
     * Otherwise it stores them and returns true.
     */
    fun updateCategory(
        subjectParentTypeId: String?,
        subjectTowTypeId: String?
    ): Boolean {
        if (
            subjectParentTypeId == this.subjectParentTypeId.value
            && subjectTowTypeId == this.subjectTowTypeId.value
        ) {
            return false
        } else {
            this.subjectParentTypeId.value = subjectParentTypeId
            this.subjectTowTypeId.value = subjectTowTypeId
            //刷新列表
            return true
        }
    }

    private val pagingConfig = PagingConfig(
        pageSize = 10,
        enablePlaceholders = false
    )

    /**
     * The factory runs once per new PagingSource, taking a snapshot of the sort, category and
     * query at that moment. cachedIn keeps the loaded pages for as long as viewModelScope lasts.
     */
    val pagingDataFlow: Flow<PagingData<ProductListEntity>> = Pager(
        config = pagingConfig,
        pagingSourceFactory = {
            ProductListSource(
                api,
                10,
                score.value,
                salePrice.value,
                saleNum.value,
                recommend.value,
                subjectTowTypeId.value,
                queryText.value
            )
        }
    ).flow.cachedIn(viewModelScope)

}
