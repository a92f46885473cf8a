/*
 * Holds UI state that outlives recomposition: an observable card index starting at 0 and a scroll
 * position starting at 0.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import com.quatetix.qingbeisen.base.BaseViewModel

class UserViewModel : BaseViewModel() {
    val currentCard: MutableIntState = mutableIntStateOf(0)
    val scrollState = ScrollState(0)
}
