/*
 * Holds the registration form for a course as Compose state: the contact name, phone, remark, the
 * selected participants and the agreement flag. The page reads this state as it changes.
 * createOrder validates the form and submits an order with participant counts and a JSON member
 * list. On success it stores the returned order and loads the available payment methods. aliPay
 * must come after a successful createOrder, because it pays for the stored order and hands the
 * returned signature string to an activity-result launcher.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.PayOrderTypeEnum
import com.quatetix.qingbeisen.entity.PayTypeListEntity
import com.quatetix.qingbeisen.entity.PersonEntity
import com.quatetix.qingbeisen.entity.ZoneCodeEnum
import com.quatetix.qingbeisen.http.request.CreateOrderReq
import com.quatetix.qingbeisen.http.request.GetPayTypeListReq
import com.quatetix.qingbeisen.http.request.PayforReq
import com.quatetix.qingbeisen.http.response.CreateOrderRes
import com.quatetix.qingbeisen.utils.JsonUtils
import com.quatetix.qingbeisen.utils.NullSafeUtils
import com.quatetix.qingbeisen.utils.StringUtils
import com.squareup.moshi.Types

class RegisterNowViewModel : BaseViewModel() {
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
     * Participants chosen on the page. The adult and child counts and the member JSON are all
     * worked out from this list when createOrder runs, so later edits do not change an order that
     * was already created.
     */
    val selectedPersonList = mutableStateListOf<PersonEntity>()
    // 是否已阅读并同意报名协议 (the page's agreement checkbox)
    val readAgreement = mutableStateOf(false)

    private val _order: MutableState<CreateOrderRes?> = mutableStateOf(null)
    val order: State<CreateOrderRes?> = _order

    /**
     * Counts participants whose child() returns 0. For a list with child() values 0, 0 and 1, this
     * returns 2 and getChildrenNum returns 1. Values other than 0 or 1 are counted by neither
     * method. Iterating over toList() walks a copy of the state list.
     */
    fun getAdultNum(): Int {
        var num = 0;
        selectedPersonList.toList().forEach {
            run {
                when (it.child()) {
                    0 -> {
                        num++
                    }
                }
            }
        }
        return num
    }

    fun getChildrenNum(): Int {
        var num = 0
        selectedPersonList.toList().forEach {
            run {
                when (it.child()) {
                    1 -> {
                        num++
                    }
                }
            }
        }
        return num
    }

    // Serializes the selected persons as a JSON array of string maps
    private fun getMemberJSON() = selectedPersonList.toList()
        .map {
            // Each value is a string, with age converted to text. A sex() of 0 maps to the first
            // label and any other value to the second.
            mapOf("age" to it.age().toString(),
                "idCard" to it.idCard,
                "memberMobile" to it.memberMobile,
                "memberName" to it.memberName,
                "sex" to if (it.sex() == 0) "男" else "女"
            )
        }.run {
            // The adapter is built from the raw List and Map types. An empty selection serializes
            // to "[]", which createOrder tests for.
            JsonUtils.moshi.adapter<List<Map<String, String?>>>(
                Types.newParameterizedType(
                    List::class.java,
                    Map::class.java
                )
            )
                .toJson(this)
        }

    fun createOrder(id: String) {
        // The checks run in this order and stop at the first failure, showing one toast. The
        // loading indicator appears only after all of them pass.
        if (getMemberJSON().trim() == "[]") {
            showToast("请选择参加研学课程人员信息")
            return
        }
        if (contactPersonName.value.isEmpty()) {
            showToast("请填写姓名")
            return
        }
        if (!StringUtils.checkPhoneNumber(contactPersonPhone.value)) {
            showToast("电话格式不正确")
            return
        }
        showLoading()
        request(
            {
                api.createOrder(
                    CreateOrderReq(
                        adultNum = getAdultNum(),
                        childrenNum = getChildrenNum(),
                        memberMobile = contactPersonPhone.value,
                        memberName = contactPersonName.value,
                        memberRemark = remark.value,
                        orderType = 2,
                        subjectId = id,
                        memberJSON = getMemberJSON()
                    )
                )
            },
            {
                // The order is stored before the payment methods load, because aliPay reads its
                // orderCode and payPrice from here.
                _order.value = it.res
                loadPayList()
            },
            {
                showToast(it.e.message())
            },
            {
                // Hides the loading indicator shown before this request.
                dismissLoading()
            }
        )
    }

    val payList = mutableStateListOf<PayTypeListEntity>()
    private fun loadPayList() {
        // The list is cleared before the request, so a failed reload leaves it empty rather than
        // showing the previous methods.
        payList.clear()
        request(
            {
                api.getPayTypeList(
                    GetPayTypeListReq(
                        zoneCode = ZoneCodeEnum.Z0002,
                        payOrderType = PayOrderTypeEnum.PAYADVANCE
                    )
                )
            },
            {
                payList.addAll(it.res.payTypeDTOList)
            },
            {
                showToast(it.e.message())
            }
        )
    }

    /**
     * Pays for the order from the latest successful createOrder. The signature string from the
     * response goes to the launcher, whose Boolean result is delivered to its own callback.
     */
    fun aliPay(contract: ManagedActivityResultLauncher<String, Boolean>) {
        request(
            {
                api.pay(
                    PayforReq(
                        orderCode = NullSafeUtils.nullSafe(_order.value?.orderCode),
                        payAmount = NullSafeUtils.nullSafe(_order.value?.payPrice),
                        payType = 101,
                        zoneCode = "Z0002",
                        payOrderType = PayOrderTypeEnum.PAYADVANCE
                    )
                )
            },
            {
                contract.launch(it.res.signStr)
            },
            {
                showToast(it.e.message())
            }
        )
    }
}
