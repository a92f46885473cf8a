/*
 * Holds the detail state for one professor and fetches it once, when the view model is built. The
 * state starts as loading and is then replaced by a success or error state from the request
 * callbacks, while readers see only the read-only state. The nested factory passes in the id,
 * which the constructor needs.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.http.request.GetProfessorByIdReq
import com.quatetix.qingbeisen.ui.pages.expert.state.detail.ErrorState
import com.quatetix.qingbeisen.ui.pages.expert.state.detail.ExpertThinkTankState
import com.quatetix.qingbeisen.ui.pages.expert.state.detail.LoadingState
import com.quatetix.qingbeisen.ui.pages.expert.state.detail.SuccessState

class ExpertThinkTankPageViewModel(
    val id: String
) : BaseViewModel() {
    /**
     * Starts as loading, so the screen shows loading until a callback of the request made in init
     * replaces it.
     */
    private val _state = mutableStateOf<ExpertThinkTankState>(LoadingState())
    val state: State<ExpertThinkTankState> = _state

    fun setState(value: ExpertThinkTankState) {
        _state.value  = value
    }

    init {
        request(
            {
                api.getProfessorById(GetProfessorByIdReq(id))
            },
            onSuccess = {
                setState(
                    SuccessState(
                        res
                    )
                )
            },
            onError = {
                setState(ErrorState(e.message()))
            }
        )
    }

    companion object {
        class ViewModelFactory(
            val id: String
        ) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // This check passes for this class or any supertype of it, such as ViewModel,
                // which keeps the unchecked cast below valid.
                if (!modelClass.isAssignableFrom(ExpertThinkTankPageViewModel::class.java)) {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
                return ExpertThinkTankPageViewModel(
                    id
                ) as T
            }
        }
    }
}
