/*
 * Loads one study's detail by id and exposes it as Compose state, which starts as LoadingState and
 * then becomes SuccessState or ErrorState. load hands the base request helper a lambda that calls
 * the API, a callback for a successful result and a callback for an error. Each callback waits 200
 * ms on Dispatchers.Default before it writes _state.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.http.request.GetAccountMemberLogByIdReq
import com.quatetix.qingbeisen.ui.pages.study.state.ErrorState
import com.quatetix.qingbeisen.ui.pages.study.state.LoadingState
import com.quatetix.qingbeisen.ui.pages.study.state.StudyDetailState
import com.quatetix.qingbeisen.ui.pages.study.state.SuccessState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StudyDetailViewModel : BaseViewModel() {
    /**
     * Starts as LoadingState. load never sets it back to LoadingState, so a second load call
     * leaves the previous result on screen until the new callback writes over it.
     */
    private val _state: MutableState<StudyDetailState> = mutableStateOf(LoadingState())
    val state: State<StudyDetailState> get() = _state

    fun load(id: String) {
        this.request({
            api.getSubjectInfoById(
                GetAccountMemberLogByIdReq(
                    id = id,
                )
            )
        }, { success ->
            viewModelScope.launch(Dispatchers.Default) {
                delay(200)
                _state.value = SuccessState(
                    detail = success.res.bean
                )
            }
        }, { error ->
            viewModelScope.launch(Dispatchers.Default) {
                delay(200)
                _state.value = ErrorState(
                    message = error.e.message()
                )
            }
        })
    }
}
