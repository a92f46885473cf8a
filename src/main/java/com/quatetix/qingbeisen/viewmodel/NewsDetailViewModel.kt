/*
 * Loads one article by id and exposes it as Compose state that moves from loading to either
 * success or error. The screen reads state, and loadData drives every change through the request
 * helper inherited from BaseViewModel.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.mutableStateOf

import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.http.request.GetArticleByIdReq
import com.quatetix.qingbeisen.ui.pages.news.state.ErrorState
import com.quatetix.qingbeisen.ui.pages.news.state.LoadingState
import com.quatetix.qingbeisen.ui.pages.news.state.NewsDetailState
import com.quatetix.qingbeisen.ui.pages.news.state.SuccessState

class NewsDetailViewModel : BaseViewModel() {

    /**
     * Starts as LoadingState, so a screen observing before the first response shows loading; later
     * calls to loadData never set it back to loading.
     */
    val state = mutableStateOf<NewsDetailState>(LoadingState())


    /**
     * Null title, content or createTime become "" so SuccessState never receives null. The
     * time field is filled from createTime.
     */
    fun loadData(id : String){
        request(
            request = {
                api.getArticleById(GetArticleByIdReq(id))
            },
            onSuccess = {
                state.value = SuccessState(
                    title = it.res.title ?: "",
                    content = it.res.content ?: "",
                    time = it.res.createTime?: ""
                )
            },
            onError = {
                state.value = ErrorState( message = it.e.message())
            }
        )
    }

}
