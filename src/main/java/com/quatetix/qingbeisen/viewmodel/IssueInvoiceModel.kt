/*
 * Holds the state of an invoice form for one order and sends it to the server. On creation it
 * loads up to 1000 saved invoice records into invoiceTitleList. Picking one through
 * selectedInvoice closes the picker dialog and copies the record's fields into the form's state
 * holders, which the setters can also change one at a time. submit reads those holders when it is
 * called and builds a request whose fields depend on invoiceType. It sets success only when that
 * request succeeds, and orderCode and price from the factory go into every submission.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.IntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.InvoiceListEntity
import com.quatetix.qingbeisen.http.request.AddMemberInvoiceLogReq
import com.quatetix.qingbeisen.http.request.GetMemberInvoiceByMemberNoReq
import com.quatetix.qingbeisen.utils.NullSafeUtils.nullSafe

class IssueInvoiceModel(
    val orderCode: String,
    val price: String
) : BaseViewModel() {

    private val _success = mutableStateOf(false)
    val success: State<Boolean> = _success

    private val _showSelectedDialog = mutableStateOf(false)
    val showSelectedDialog: State<Boolean> = _showSelectedDialog

    fun showSelectedDialog() {
        _showSelectedDialog.value = true
    }

    fun hideSelectedDialog() {
        _showSelectedDialog.value = false
    }

    private val _selectedInvoiceId = mutableStateOf<String?>(null)
    val selectedInvoiceId: State<String?> = _selectedInvoiceId

    /**
     * Every field is overwritten with the value nullSafe gives, so a record with a null tax number
     * replaces anything typed there earlier.
     */
    fun selectedInvoice(invoice: InvoiceListEntity) {
        hideSelectedDialog()

        _selectedInvoiceId.value = invoice.id
        setInvoiceType(invoice.invoiceType.nullSafe())
        setInvoiceTitle(invoice.invoiceHead.nullSafe())
        setTaxNumber(invoice.taxNumber.nullSafe())
        setEmail(invoice.email.nullSafe())
        setBankName(invoice.bankAccount.nullSafe())
        setBankCard(invoice.bankCard.nullSafe())
        setAddress(invoice.companyAddress.nullSafe())
        setPhone(invoice.mobile.nullSafe())
    }

    /**
     * Starts at 2, the type that submit sends without address, phone or bank details, so a form
     * left on its default takes that shorter request.
     */
    private val _invoiceType = mutableIntStateOf(2)
    val invoiceType: IntState = _invoiceType

    fun setInvoiceType(value: Int) {
        _invoiceType.intValue = value
    }

    private val _invoiceTitle = mutableStateOf("")
    val invoiceTitle: State<String> = _invoiceTitle

    fun setInvoiceTitle(value: String) {
        _invoiceTitle.value = value
    }

    private val _taxNumber = mutableStateOf("")
    val taxNumber: State<String> = _taxNumber

    fun setTaxNumber(value: String) {
        _taxNumber.value = value
    }

    private val _email = mutableStateOf("")
    val email: State<String> = _email

    fun setEmail(value: String) {
        _email.value = value
    }

    private val _bankName = mutableStateOf("")
    val bankName: State<String> = _bankName

    fun setBankName(value: String) {
        _bankName.value = value
    }

    private val _bankCard = mutableStateOf("")
    val bankCard: State<String> = _bankCard

    fun setBankCard(value: String) {
        _bankCard.value = value
    }

    private val _address = mutableStateOf("")
    val address: State<String> = _address

    fun setAddress(value: String) {
        _address.value = value
    }

    private val _phone = mutableStateOf("")
    val phone: State<String> = _phone

    fun setPhone(value: String) {
        _phone.value = value
    }

    /**
     * Compose UI reads this snapshot list directly, so adding items here updates any screen that
     * displays it.
     */
    val invoiceTitleList = mutableStateListOf<InvoiceListEntity>()

    init {
        loadInvoiceTitleList()
    }

    private fun loadInvoiceTitleList() {
        // Clearing first means the addAll in the success callback never adds to entries from an
        // earlier load.
        invoiceTitleList.clear()

        // On failure the list stays empty and the user only sees a toast.
        request({
            api.getMemberInvoiceByMemberNo(GetMemberInvoiceByMemberNoReq(1, 1000))
        }, {
            invoiceTitleList.addAll(it.res.list)
        }, {
            showToast(it.e.message())
        })
    }

    fun submit() {
        // Only the last lambda passed to request below hides the loading indicator shown here.
        showLoading()

        request({
            // Type 2 sends no address, phone or bank details
            if (invoiceType.intValue == 2) {
                api.addMemberInvoiceLog(
                    AddMemberInvoiceLogReq(
                        invoiceType = invoiceType.intValue,
                        invoiceHead = invoiceTitle.value,
                        taxNumber = taxNumber.value,
                        email = email.value,
                        orderCode = orderCode,
                        orderPrice = price
                    )
                )
            } else {
                // Any type other than 2 also sends the address, phone and bank fields. The
                // bankName holder is sent as bankAccount, which matches how selectedInvoice fills
                // it.
                api.addMemberInvoiceLog(
                    AddMemberInvoiceLogReq(
                        invoiceType = invoiceType.intValue,
                        invoiceHead = invoiceTitle.value,
                        taxNumber = taxNumber.value,
                        companyAddress = address.value,
                        mobile = phone.value,
                        bankAccount = bankName.value,
                        bankCard = bankCard.value,
                        email = email.value,
                        orderCode = orderCode,
                        orderPrice = price
                    )
                )
            }
        }, {
            showToast(it.message)
            // Nothing in this class sets success back to false, so it stays true for the rest of
            // this model's life.
            _success.value = true
        }, {
            showToast(it.e.message())
        }, {
            dismissLoading()
        })
    }

    companion object {
        /**
         * The model takes constructor arguments, so the default provider cannot create it without
         * this factory.
         */
        class ViewModelFactory(
            private val orderCode: String,
            private val price: String
        ) : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // A requested class that IssueInvoiceModel can be assigned to gets a new model.
                // Any other class throws IllegalArgumentException.
                if (modelClass.isAssignableFrom(IssueInvoiceModel::class.java)) {
                    return IssueInvoiceModel(orderCode, price) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
