/*
 * Loads one product by the id given at construction and exposes its detail state and a recommended
 * product list as Compose State. Loading starts in init, so callers never trigger it and first see
 * the loading state. On success, a coroutine waits briefly and then sets both the detail state and
 * the recommend list from the same response. On failure, only the detail state changes to an
 * error. The factory builds it for a given id.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.ProductListEntity
import com.quatetix.qingbeisen.http.request.QueryNfrProductByIdReq
import com.quatetix.qingbeisen.ui.pages.product.state.ErrorState
import com.quatetix.qingbeisen.ui.pages.product.state.LoadingState
import com.quatetix.qingbeisen.ui.pages.product.state.ProductDetailState
import com.quatetix.qingbeisen.ui.pages.product.state.SuccessState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProductDetailViewModel(private val id: String) : BaseViewModel() {
    private val _state = mutableStateOf<ProductDetailState>(LoadingState())
    private val _recommendProductList = mutableStateOf<List<ProductListEntity>>(arrayListOf())

    val state: State<ProductDetailState>
        get() = _state

    val recommendProductList: State<List<ProductListEntity>>
        get() = _recommendProductList

    init {
        loadData()
        loadRecommendProduct()
    }

    private fun loadData() {
        request({
            api.queryNfrProductById(QueryNfrProductByIdReq(id))
        }, {
            // The delay runs in viewModelScope, so if the view model is cleared within those 200
            // ms the update is cancelled and the state stays loading.
            viewModelScope.launch {
                delay(200)
                _state.value = SuccessState(it.res)
                // The recommend list is taken from the detail response's productList, not from a
                // separate request.
                _recommendProductList.value = it.res.productList
            }
        }, {
            _state.value = ErrorState(it.e.message())
        })
    }

    private fun loadRecommendProduct() {

    }

    companion object {
        class ViewModelFactory(val id: String) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(ProductDetailViewModel::class.java)) {
                    return ProductDetailViewModel(id) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
