/*
 * Holds the state of a product category screen: two type ids seeded from the constructor, a
 * selected position, and a ProductCategoryState that starts as loading. loadData fetches the
 * product sort list through request and sets a success or error state from the response. The
 * nested factory lets a ViewModelProvider build it with the two default ids.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.ui.pages.category.state.product.ErrorState
import com.quatetix.qingbeisen.ui.pages.category.state.product.LoadingState
import com.quatetix.qingbeisen.ui.pages.category.state.product.ProductCategoryState
import com.quatetix.qingbeisen.ui.pages.category.state.product.SuccessState

class ProductCategoryViewModel(
    defaultId1: String?,
    defaultId2: String?,
) : BaseViewModel() {

    val subjectParentTypeId = mutableStateOf(defaultId1)
    val subjectTowTypeId = mutableStateOf(defaultId2)

    private val _state = mutableStateOf<ProductCategoryState>(LoadingState())
    val state: State<ProductCategoryState>
        get() = _state

    /**
     * Starts at -1, which is outside any valid list index.
     */
    val selectedPosition = mutableIntStateOf(-1)

    fun setState(state: ProductCategoryState) {
        _state.value = state
    }

    fun loadData() {
        request({
            api.getProductSortList()
        }, {
            // An empty list becomes an error state, not an empty success, so the screen shows the
            // message instead of an empty category list.
            if (it.res.sortList.isEmpty()) {
                setState(ErrorState("没有分类数据"))
            } else {
                setState(SuccessState(it.res.sortList))
            }
        }, {
            // Network or request failures land here and show the failure message.
            setState(ErrorState(it.e.message()))
        })
    }

    companion object {
        class ViewModelFactory(val defaultId1: String?, val defaultId2: String?) :
            ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Only this class or a supertype of it is served, and anything else throws.
                if (modelClass.isAssignableFrom(ProductCategoryViewModel::class.java)) {
                    return ProductCategoryViewModel(defaultId1, defaultId2) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
