/*
 * Fetches the top article for a fixed pair of codes as soon as the ViewModel is created and
 * exposes the outcome as read-only Compose state. Only loadData's success and error callbacks
 * write the private _state, and screens see it through state.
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

class PrivacyStatementViewModel : BaseViewModel() {
    private val _state = mutableStateOf<ArticlePageState>(LoadingState())
    val state: State<ArticlePageState>
        get() = _state

    /**
     * Runs from init, so the fetch happens once per ViewModel instance, and nothing here retries
     * after an error.
     */
    init {
        loadData()
    }

    private fun loadData() {
        request(
            request = {
                api.getTopArticleByCode(req = GetTopArticleByCodeReq("agreement", "home"))
            },

            onSuccess = { result ->
                _state.value = SuccessState(content = NullSafeUtils.nullSafe(result.res.content))
            },
            onError = { result ->
                _state.value = ErrorState(message = result.e.message())
            }
        )
    }
}
