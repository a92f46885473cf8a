/*
 * Search view model whose search override runs no code when called.
 */
package com.quatetix.qingbeisen.viewmodel

class StudySearchViewModel : BaseSearchViewModel() {
    override fun search() {
    }
}
