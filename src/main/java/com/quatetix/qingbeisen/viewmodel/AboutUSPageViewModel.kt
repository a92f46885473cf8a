/*
 * Shows the text of one article fetched when the view model is constructed, exposing it as
 * observable Compose state. The state starts as a loading value, and the request callbacks replace
 * it with either the article content or the error message.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.http.request.GetTopArticleByCodeReq
import com.quatetix.qingbeisen.ui.pages.settings.state.article.ArticlePageState
import com.quatetix.qingbeisen.ui.pages.settings.state.article.ErrorState
import com.quatetix.qingbeisen.ui.pages.settings.state.article.LoadingState
import com.quatetix.qingbeisen.ui.pages.settings.state.article.SuccessState
import com.quatetix.qingbeisen.utils.NullSafeUtils

class AboutUSPageViewModel : BaseViewModel() {
    /**
     * Declared above the init block, so it is already initialized when loadData runs during
     * construction.
     */
    private val _state = mutableStateOf<ArticlePageState>(LoadingState())
    val state: State<ArticlePageState> get() = _state

    init {
        loadData()
    }

    private fun loadData(){
        // The article is looked up by the fixed codes "aboutUs" and "home", and a null content is
        // passed through NullSafeUtils before being shown.
        request(
            request = {
                api.getTopArticleByCode(
                    GetTopArticleByCodeReq("aboutUs", "home")
                )
            },
            onSuccess = {
                _state.value = SuccessState(NullSafeUtils.nullSafe(it.res.content))
            },
            onError = {
                _state.value = ErrorState(it.e.message())
            }
        )
    }
}
