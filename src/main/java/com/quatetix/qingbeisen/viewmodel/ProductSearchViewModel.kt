/*
 * Extends BaseSearchViewModel with a search override whose body is empty.
 */
package com.quatetix.qingbeisen.viewmodel

class ProductSearchViewModel : BaseSearchViewModel() {
    override fun search() {

    }
}
