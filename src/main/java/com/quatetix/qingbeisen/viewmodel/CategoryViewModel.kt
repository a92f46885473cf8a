/*
 * Loads the subject type list and exposes the result as an observable CategoryState that starts as
 * LoadingState and moves to SuccessState or ErrorState. The three selected type ids start from the
 * constructor values. The nested factory supplies those values because ViewModelProvider cannot
 * pass constructor arguments on its own.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.ui.pages.category.state.study.CategoryState
import com.quatetix.qingbeisen.ui.pages.category.state.study.ErrorState
import com.quatetix.qingbeisen.ui.pages.category.state.study.LoadingState
import com.quatetix.qingbeisen.ui.pages.category.state.study.SuccessState

class CategoryViewModel(
    defaultId1: String?,
    defaultId2: String?,
    defaultId3: String?
) : BaseViewModel() {

    /**
     * Each id is its own public mutable state, so the UI can write it directly without going
     * through setState.
     */
    val subjectParentTypeId = mutableStateOf(defaultId1)
    val subjectTowTypeId = mutableStateOf(defaultId2)
    val subjectThreeTypeId = mutableStateOf(defaultId3)


    private val _state = mutableStateOf<CategoryState>(LoadingState())

    val state: State<CategoryState> = _state

    fun setState(state: CategoryState) {
        _state.value = state
    }

    /**
     * An empty list becomes an ErrorState with a fixed message, so SuccessState from this call
     * never receives an empty list. The state is not set back to LoadingState here, so a retry
     * keeps showing the current state until the reply arrives.
     */
    fun loadData() {
        request(
            request = { api.getSubjectTypeList() },
            onSuccess = {
                if (it.res.isEmpty()) setState(ErrorState("没有分类数据"))
                else setState(SuccessState(it.res))
            },
            onError = {
                setState(ErrorState(it.e.message()))
            }
        )
    }

    companion object {
        class ViewModelFactory(
            val defaultId1: String?,
            val defaultId2: String?,
            val defaultId3: String?
        ) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // This matches CategoryViewModel or any supertype of it; any other requested class
                // throws IllegalArgumentException.
                if (modelClass.isAssignableFrom(CategoryViewModel::class.java)) {
                    return CategoryViewModel(defaultId1, defaultId2, defaultId3) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

}
