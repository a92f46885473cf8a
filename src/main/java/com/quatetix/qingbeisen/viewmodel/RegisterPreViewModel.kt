/*
 * Holds the state of a booking form (contact name, phone, remark, adult and child counts), creates
 * an order from it and then prepares payment. The setters write private Compose state that the
 * screen reads through read-only State views. createOrder validates the contact fields, sends the
 * form through the api and stores the response in order, which triggers loadPayList to refill
 * payList. aliPay reads order, so it only carries a real order code and price after createOrder
 * has succeeded.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.IntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.PayOrderTypeEnum
import com.quatetix.qingbeisen.entity.PayTypeListEntity
import com.quatetix.qingbeisen.entity.ZoneCodeEnum
import com.quatetix.qingbeisen.http.request.CreateOrderReq
import com.quatetix.qingbeisen.http.request.GetPayTypeListReq
import com.quatetix.qingbeisen.http.request.PayforReq
import com.quatetix.qingbeisen.http.response.CreateOrderRes
import com.quatetix.qingbeisen.utils.NullSafeUtils
import com.quatetix.qingbeisen.utils.StringUtils

class RegisterPreViewModel : BaseViewModel() {

    private val _contactPersonName = mutableStateOf("")
    val contactPersonName: State<String> = _contactPersonName
    fun setContactPersonName(value: String) {
        _contactPersonName.value = value
    }

    private val _contactPersonPhone = mutableStateOf("")
    val contactPersonPhone: State<String> = _contactPersonPhone
    fun setContactPersonPhone(value: String) {
        _contactPersonPhone.value = value
    }

    private val _remark = mutableStateOf("")
    val remark: State<String> = _remark
    fun setRemark(value: String) {
        _remark.value = value
    }

    /**
     * Both counts start at 0, and the setters store any value without a range check.
     */
    private val _adultNum = mutableIntStateOf(0)
    val adultNum: IntState = _adultNum
    private val _childNum = mutableIntStateOf(0)
    val childNum: IntState = _childNum
    fun setAdultNum(value: Int) {
        _adultNum.intValue = value
    }

    fun setChildNum(value: Int) {
        _childNum.intValue = value
    }

    /**
     * Stays null until createOrder succeeds; a later successful createOrder replaces it.
     */
    private val _order = mutableStateOf<CreateOrderRes?>(null)
    val order: State<CreateOrderRes?> = _order

    /**
     * Checks run in order: the name must be non-empty, then StringUtils must accept the phone.
     * Either failure shows a toast and returns before showLoading, so an early return never leaves
     * the loading indicator up.
     */
    fun createOrder(id: String) {
        if (contactPersonName.value.isEmpty()) {
            showToast("请填写姓名")
            return
        }
        if (!StringUtils.checkPhoneNumber(contactPersonPhone.value)) {
            showToast("电话格式不正确")
            return
        }
        showLoading()
        // The payment-list request starts only from onSuccess, so a failed order creation leaves
        // payList unchanged.
        request(
            request = {
                api.createOrder(
                    CreateOrderReq(
                        adultNum.intValue,
                        childNum.intValue,
                        null,
                        contactPersonPhone.value,
                        contactPersonName.value,
                        remark.value,
                        1,
                        id
                    )
                )
            },
            onSuccess = {
                _order.value = res
                loadPayList()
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
     * Public but mutable, so callers can change it; only loadPayList fills it.
     */
    val payList: SnapshotStateList<PayTypeListEntity> = mutableStateListOf()
    private fun loadPayList() {
        // Cleared before the request so repeated order creations do not stack duplicate entries.
        // If the request fails, the list stays empty.
        payList.clear()
        request(
            request = {
                api.getPayTypeList(
                    GetPayTypeListReq(
                        ZoneCodeEnum.Z0002,
                        PayOrderTypeEnum.PAYADVANCE
                    )
                )
            },
            onSuccess = {
                payList.addAll(res.payTypeDTOList)
            },
            onError = {
                showToast(e.message())
            }
        )
    }

    /**
     * Requests a payment signature for the stored order and passes signStr to the launcher;
     * handling the launcher's Boolean result is left to the caller.
     */
    fun aliPay(contract: ManagedActivityResultLauncher<String, Boolean>) {
        request(
            request = {
                api.pay(
                    PayforReq(
                        with(NullSafeUtils) { order.value?.orderCode.nullSafe() },
                        with(NullSafeUtils) { order.value?.payPrice.nullSafe() },
                        101,
                        "Z0002",
                        PayOrderTypeEnum.PAYADVANCE
                    )
                )
            },
            onSuccess = {
                contract.launch(res.signStr)
            },
            onError = {
                showToast(e.message())
            }
        )
    }
}
