/*
 * Declares a ViewModel on BaseViewModel that adds no state or methods of its own.
 */
package com.quatetix.qingbeisen.viewmodel

import com.quatetix.qingbeisen.base.BaseViewModel

class InvoiceManagerViewModel : BaseViewModel() {

}
