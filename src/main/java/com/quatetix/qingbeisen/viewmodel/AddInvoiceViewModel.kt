/*
 * Holds the fields of a member invoice form as Compose state and sends them to the server to
 * create, update or delete an invoice. When built with an id, it fetches that invoice at
 * construction and copies each field into the state; without one, the form starts empty with
 * invoice type 2. submit, update and delete all go through BaseViewModel's request helper. On
 * success each of them shows the server message as a toast and sets success to true, and each
 * hides the loading indicator in onFinally. clear returns every field and success to its starting
 * value so the form can be reused.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.IntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.http.request.AddMemberInvoiceReq
import com.quatetix.qingbeisen.http.request.GetMemberInvoiceByIdReq
import com.quatetix.qingbeisen.utils.StringUtils
import kotlinx.coroutines.launch

/**
 * A null id means the form starts empty and nothing is loaded; delete and update still send the
 * id, with delete replacing null by an empty string.
 */
class AddInvoiceViewModel(val id: String? = null) : BaseViewModel() {
    /**
     * Becomes true when submit, delete or update succeeds, and only clear sets it back to false.
     */
    val success = mutableStateOf(false)

    companion object {
        // Needed because this ViewModel takes the id as a constructor argument, which a factory
        // with no arguments cannot supply.
        class ViewModelFactory(
            val id: String? = null
        ) : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(AddInvoiceViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return AddInvoiceViewModel(id) as T
                }
                // isAssignableFrom also accepts supertypes of AddInvoiceViewModel, such as
                // BaseViewModel, so only unrelated classes reach this throw.
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so this block runs before the state fields
     * declared below are set. The setters in loadInvoice's success callback use those fields, so
     * they work only if that callback runs after construction has finished.
     */
    init {
        if (id != null) {
            loadInvoice()
        }
    }

    /**
     * Fills every form field from the server's copy of the invoice. A null field becomes 2 for the
     * type and an empty string for the others, so no default is left in place. init calls this
     * only when id is set, so the empty-string fallback is not reached from there.
     */
    private fun loadInvoice() {
        request(
            request = {
                api.getMemberInvoiceById(
                    GetMemberInvoiceByIdReq(id = id ?: "")
                )
            },
            onSuccess = {
                viewModelScope.launch {
                    setInvoiceType(res.invoiceType ?: 2)
                    setInvoiceTitle(res.invoiceHead ?: "")
                    setTaxNumber(res.taxNumber ?: "")
                    setEmail(res.email ?: "")
                    // The response's bankAccount feeds the bank name field, and submit and update
                    // send bankName back as bankAccount, so the value round-trips under the same
                    // key.
                    setBankName(res.bankAccount ?: "")
                    setBankCard(res.bankCard ?: "")
                    setAddress(res.companyAddress ?: "")
                    setPhone(res.mobile ?: "")
                }
            },
            onError = {
                showToast(e.message())
            }
        )
    }

    /**
     * The value chooses which validation branch submit and update take and which fields they send.
     */
    private val _invoiceType = mutableIntStateOf(2) // 2: 个人，其他为公司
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
     * Validates the form for its invoice type, then creates the invoice. The checks run in order
     * and stop at the first failure by throwing an Error whose text is the prompt for that field.
     * For example, a personal invoice with a title but an empty taxNumber stops at 请填写身份证号. Every
     * check throws before showLoading, so the indicator appears only once the form has passed.
     */
    fun submit() {
        request(
            request = {
                when (invoiceType.intValue) {
                    // Personal invoice: the title holds the person's name and taxNumber holds an
                    // ID number, which is also checked with checkIdNumber. Only the type, title,
                    // taxNumber and email are sent.
                    2 -> {
                        if (invoiceTitle.value.isEmpty()) {
                            throw Error("请填写姓名")
                        }
                        if (taxNumber.value.isEmpty()) {
                            throw Error("请填写身份证号")
                        }
                        if (!StringUtils.checkIdNumber(taxNumber.value)) {
                            throw Error("身份证格式不正确")
                        }
                        if (email.value.isEmpty()) {
                            throw Error("请填写邮箱")
                        }
                        if (!StringUtils.checkEmail(email.value)) {
                            throw Error("邮箱格式不正确")
                        }
                        showLoading()
                        api.addMemberInvoice(
                            AddMemberInvoiceReq(
                                invoiceType = invoiceType.intValue,
                                invoiceHead = invoiceTitle.value,
                                taxNumber = taxNumber.value,
                                email = email.value
                            )
                        )
                    }

                    else -> {
                        // Company invoice: the title and tax number are only checked for being
                        // non-empty, and the email is checked for format. Address, phone and bank
                        // fields are sent as they are, empty strings included.
                        if (invoiceTitle.value.isEmpty()) {
                            throw Error("请填写发票抬头")
                        }
                        if (taxNumber.value.isEmpty()) {
                            throw Error("请填写税号")
                        }
                        if (email.value.isEmpty()) {
                            throw Error("请填写邮箱")
                        }
                        if (!StringUtils.checkEmail(email.value)) {
                            throw Error("邮箱格式不正确")
                        }
                        showLoading()
                        api.addMemberInvoice(
                            AddMemberInvoiceReq(
                                invoiceType = invoiceType.intValue,
                                invoiceHead = invoiceTitle.value,
                                taxNumber = taxNumber.value,
                                companyAddress = address.value,
                                mobile = phone.value,
                                bankAccount = bankName.value,
                                bankCard = bankCard.value,
                                email = email.value
                            )
                        )
                    }
                }

            },
            onSuccess = {
                showToast(message)
                success.value = true
            },
            onError = {
                showToast(e.message())
            },
            onFinally = {
                dismissLoading()
            }
        )
    }

    /**
     * Deletes the invoice with this id. Loading is shown before the request starts and is hidden
     * in onFinally.
     */
    fun delete() {
        showLoading()
        request(
            request = {
                api.deleteMemberInvoice(
                    GetMemberInvoiceByIdReq(id = id ?: "")
                )
            },
            onSuccess = {
                showToast(message)
                success.value = true
            },
            onError = {
                showToast(e.message())
            },
            onFinally = {
                dismissLoading()
            }
        )
    }

    /**
     * Runs the same checks and builds the same payloads as submit, adding the id, but sends them
     * through updateMemberInvoice. Here showLoading runs before validation, so the indicator is
     * already showing when a check throws.
     */
    fun update() {
        showLoading()
        request(
            request = {
                when (invoiceType.intValue) {
                    // The personal branch matches submit's, including the ID-number format check.
                    2 -> {
                        if (invoiceTitle.value.isEmpty()) {
                            throw Error("请填写姓名")
                        }
                        if (taxNumber.value.isEmpty()) {
                            throw Error("请填写身份证号")
                        }
                        if (!StringUtils.checkIdNumber(taxNumber.value)) {
                            throw Error("身份证格式不正确")
                        }
                        if (email.value.isEmpty()) {
                            throw Error("请填写邮箱")
                        }
                        if (!StringUtils.checkEmail(email.value)) {
                            throw Error("邮箱格式不正确")
                        }
                        api.updateMemberInvoice(
                            AddMemberInvoiceReq(
                                invoiceType = invoiceType.intValue,
                                invoiceHead = invoiceTitle.value,
                                id = id,
                                taxNumber = taxNumber.value,
                                email = email.value
                            )
                        )
                    }

                    else -> {
                        // The company branch matches submit's. Optional fields go out unchecked.
                        if (invoiceTitle.value.isEmpty()) {
                            throw Error("请填写发票抬头")
                        }
                        if (taxNumber.value.isEmpty()) {
                            throw Error("请填写税号")
                        }
                        if (email.value.isEmpty()) {
                            throw Error("请填写邮箱")
                        }
                        if (!StringUtils.checkEmail(email.value)) {
                            throw Error("邮箱格式不正确")
                        }
                        api.updateMemberInvoice(
                            AddMemberInvoiceReq(
                                invoiceType = invoiceType.intValue,
                                invoiceHead = invoiceTitle.value,
                                id = id,
                                taxNumber = taxNumber.value,
                                companyAddress = address.value,
                                mobile = phone.value,
                                bankAccount = bankName.value,
                                bankCard = bankCard.value,
                                email = email.value
                            )
                        )
                    }
                }

            },
            onSuccess = {
                showToast(message)
                success.value = true
            },
            onError = {
                showToast(e.message())
            },
            onFinally = {
                dismissLoading()
            }
        )
    }

    /**
     * Restores the starting values, type 2 and empty strings, and resets success so that a later
     * successful call changes it from false to true again.
     */
    fun clear() {
        viewModelScope.launch {
            setInvoiceType(2)
            setInvoiceTitle("")
            setTaxNumber("")
            setEmail("")
            setBankName("")
            setBankCard("")
            setAddress("")
            setPhone("")
            success.value = false
        }
    }
}
