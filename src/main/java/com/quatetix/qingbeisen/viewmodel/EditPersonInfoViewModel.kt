/*
 * Holds the edit form for one member record: name, ID card and phone as text, plus age and sex
 * derived from the ID card. The UI reads the read-only State views and writes through the setters.
 * submit, update, delete and load each show loading, run an api call through request, show a toast
 * with the message on failure and dismiss loading in onFinally. success is set to true only after
 * add, update or delete succeeds. load fills the fields through the same setters, so a fetched ID
 * card is filtered and drives age and sex too.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.http.request.AddAccountMemberLogReq
import com.quatetix.qingbeisen.http.request.DeleteAccountMemberLogReq
import com.quatetix.qingbeisen.http.request.GetAccountMemberLogByIdReq
import com.quatetix.qingbeisen.utils.StringUtils

/**
 * @description 修改人员信息ViewModel
 */
class EditPersonInfoViewModel : BaseViewModel() {

    private val _name = mutableStateOf("")
    private val _idCard = mutableStateOf("")
    private val _phone = mutableStateOf("")
    /**
     * Age and sex stay -1 until setIdCard runs, because that is the only place they are assigned.
     */
    private val _age = mutableIntStateOf(-1)
    private val _sex = mutableIntStateOf(-1)

    val name: State<String> get() = _name
    val idCard: State<String> get() = _idCard
    val phone: State<String> get() = _phone
    val age: IntState get() = _age
    val sex: IntState get() = _sex

    /**
     * Exposed as a MutableState, unlike the other fields; nothing in this class sets it back to
     * false.
     */
    val success: MutableState<Boolean> = mutableStateOf(false)

    fun setName(value: String) {
        _name.value = value
    }

    fun setIdCard(value: String) {
        // Keeps digits and x or X, then cuts the result to 18 characters, so input "12-34x"
        // becomes "1234X".
        val filtered = value.filter { it.isDigit() || it.uppercaseChar() == 'X' }
        val finalValue = if (filtered.length > 18) filtered.substring(0, 18) else filtered
        _idCard.value = finalValue.uppercase()
        // Sex and age are computed from the value before it is uppercased.
        _sex.intValue = StringUtils.calculateGender(finalValue)
        _age.intValue = StringUtils.calculateAge(finalValue)
    }

    fun setPhone(value: String) {
        _phone.value = value
    }

    fun submit() {
        showLoading()
        request(
            {
                api.addAccountMemberLog(
                    AddAccountMemberLogReq(
                        memberName = name.value,
                        memberMobile = phone.value,
                        idCard = idCard.value
                    )
                )
            },
            onSuccess = {
                showToast(it.message)
                success.value = true
            },
            onError = {
                showToast(it.e.message())
            },
            onFinally = {
                dismissLoading()
            }
        )
    }

    fun update(id: String) {
        showLoading()
        request(
            {
                // Update reuses the add request type and adds the record id to it.
                api.updateAccountMemberLog(
                    AddAccountMemberLogReq(
                        id = id,
                        memberName = name.value,
                        memberMobile = phone.value,
                        idCard = idCard.value
                    )
                )
            },
            onSuccess = {
                showToast(it.message)
                success.value = true
            },
            onError = {
                showToast(it.e.message())
            },
            onFinally = {
                dismissLoading()
            }
        )
    }

    fun delete(id: String) {
        showLoading()
        request(
            {
                api.deleteAccountMemberLog(DeleteAccountMemberLogReq(id))
            },
            onSuccess = {
                showToast(it.message)
                success.value = true
            },
            onError = {
                showToast(it.e.message())
            },
            onFinally = {
                dismissLoading()
            }
        )
    }

    fun load(id: String) {
        showLoading()
        request(
            {
                api.getAccountMemberLogById(GetAccountMemberLogByIdReq(id))
            },
            onSuccess = {
                setIdCard(it.res.idCard ?: "")
                setName(it.res.memberName ?: "")
                setPhone(it.res.memberMobile ?: "")
            },
            onError = {
                showToast(it.e.message())
            },
            onFinally = {
                dismissLoading()
            }
        )
    }

}
