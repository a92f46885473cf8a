/*
 * Base for search screens that keeps the search field's TextFieldValue in Compose state, updated
 * through setSearchText, and leaves search to subclasses, which can read searchText.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import com.quatetix.qingbeisen.base.BaseViewModel

abstract class BaseSearchViewModel : BaseViewModel() {

    private val _searchText = mutableStateOf(TextFieldValue())
    val searchText: State<TextFieldValue> = _searchText

    fun setSearchText(text: TextFieldValue) {
        _searchText.value = text
    }

    abstract fun search()
}
