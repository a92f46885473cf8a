/*
 * Backs an order detail screen: it fetches one order by its code, maps the order's status fields
 * to an OrderDetailState subtype, and offers actions to edit participants, cancel, delete, refund
 * and pay. Every server call goes through the inherited request helper. Cancel, refund and
 * participant edits reload the order through loadData on success, and delete raises finish
 * instead. Payment takes two steps: showPayList fills the pay types and price and opens the sheet,
 * then aliPay fetches a sign string and hands it to the caller's launcher. Both payment steps cast
 * the current state to SuccessState, so they need a loaded order.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.DoubleState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Density
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.OrderInfoEntity
import com.quatetix.qingbeisen.entity.PayOrderTypeEnum
import com.quatetix.qingbeisen.entity.PayTypeListEntity
import com.quatetix.qingbeisen.entity.PersonEntity
import com.quatetix.qingbeisen.entity.ZoneCodeEnum
import com.quatetix.qingbeisen.http.request.CancelSubjectOrderReq
import com.quatetix.qingbeisen.http.request.GetOrderInfoReq
import com.quatetix.qingbeisen.http.request.GetPayTypeListReq
import com.quatetix.qingbeisen.http.request.ModifyOrderApplyMemberReq
import com.quatetix.qingbeisen.http.request.PayforReq
import com.quatetix.qingbeisen.ui.pages.order.state.CancelOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.CompleteOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.ErrorState
import com.quatetix.qingbeisen.ui.pages.order.state.FullUnpaidOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.LoadingState
import com.quatetix.qingbeisen.ui.pages.order.state.OrderDetailState
import com.quatetix.qingbeisen.ui.pages.order.state.PaidOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.PreUnpaidFinalOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.PreUnpaidOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.RefundCompleteOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.RefundRejectOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.RefundingOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.SuccessState
import com.quatetix.qingbeisen.utils.JsonUtils
import com.quatetix.qingbeisen.utils.NullSafeUtils
import com.squareup.moshi.Types
import java.util.UUID

@OptIn(ExperimentalMaterialApi::class)
class OrderDetailViewModel(private val orderCode: String, density: Density) :
    BaseViewModel() {
    companion object {
        /**
         * Builds the view model with the order code and density it needs; asking it for any class
         * that OrderDetailViewModel cannot be assigned to throws IllegalArgumentException.
         */
        class ViewModelFactory(private val orderCode: String, private val density: Density) :
            ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(OrderDetailViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return OrderDetailViewModel(orderCode, density) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
    /**
     * Starts hidden, and isSkipHalfExpanded makes show() open the sheet fully instead of stopping
     * at half height.
     */
    val bottomSheetState =
        ModalBottomSheetState(ModalBottomSheetValue.Hidden, density, isSkipHalfExpanded = true)
    /**
     * Written only by showPayList, so it holds the amount due as of the last time the sheet was
     * opened.
     */
    private val _price = mutableDoubleStateOf(0.0)
    val price: DoubleState get() = _price
    val verification: String = UUID.randomUUID().toString()
    /**
     * Declared before the init block because loadData writes it during construction.
     */
    private val _state = mutableStateOf<OrderDetailState>(LoadingState())
    val state: State<OrderDetailState> get() = _state
    val finish = mutableStateOf(false)

    init {
        loadData()
    }

    /**
     * Declared after init, so Kotlin initializes it only after loadData has been called from init;
     * code reached from init must not touch it.
     */
    val payList = mutableStateListOf<PayTypeListEntity>()

    /**
     * Requires state to hold a SuccessState whose orderInfo is an OrderInfoEntity; otherwise one
     * of the casts throws. Pay types are fetched only while the list is empty, so an earlier
     * result is reused.
     */
    suspend fun showPayList() {
        if (payList.isEmpty()) {
            loadPayList()
        }
        _price.doubleValue = with(NullSafeUtils) {
            ((state.value as SuccessState).orderInfo as OrderInfoEntity).payIngPrice.nullSafe()
        }
        bottomSheetState.show()
    }

    suspend fun hidePayList() {
        bottomSheetState.hide()
    }

    fun loadData() {
        _state.value = LoadingState()
        // Status mapping example: orderStatus 0, orderType 1, payStatus 1 gives
        // PreUnpaidFinalOrderState, while payStatus 0 would give PreUnpaidOrderState.
        request({ api.getOrderInfo(GetOrderInfoReq(orderCode)) }, {
            when (it.res.orderStatus) {
                // A status-0 order whose orderType is neither 1 nor 2 yields null, which the let
                // block below treats like an unknown status.
                0 -> {
                    if (it.res.orderType == 1) {
                        if (it.res.payStatus == 0) {
                            PreUnpaidOrderState(it.res)
                        } else PreUnpaidFinalOrderState(it.res)
                    } else if (it.res.orderType == 2) {
                        FullUnpaidOrderState(it.res)
                    } else null
                }

                1 -> PaidOrderState(
                    it.res
                )

                // Statuses 9, 3 and 2 all show as cancelled.
                9, 3, 2 -> CancelOrderState(it.res)
                4 -> CompleteOrderState(it.res)

                5 -> RefundingOrderState(
                    it.res
                )

                6 -> RefundCompleteOrderState(
                    it.res
                )

                7 -> RefundRejectOrderState(
                    it.res
                )

                else -> null
            }.let { state ->
                _state.value = state ?: return@request
            }
        }, {
            _state.value = ErrorState(it.e.message())
        })

    }

    fun updatePerson(personList: List<PersonEntity>) {
        showLoading()
        request({
            api.modifyOrderApplyMember(
                ModifyOrderApplyMemberReq(
                    JsonUtils.moshi.adapter<List<Map<String, String?>>>(
                        Types.newParameterizedType(List::class.java, Map::class.java)
                    ).toJson(
                        personList.map {
                            mapOf(
                                "age" to it.age().toString(),
                                "idCard" to it.idCard,
                                "memberMobile" to it.memberMobile,
                                "memberName" to it.memberName,
                                "sex" to if (it.sex() == 0) "男" else "女"
                            )
                        }
                    ),
                    orderCode
                )
            )
        }, {
            showToast(it.message)
            // Reloads so the screen reflects the participant list the server now holds.
            loadData()
        }, {
            showToast(it.e.message())
        }, {
            // The fourth lambda clears the loading indicator that showLoading raised.
            dismissLoading()
        })
    }

    fun cancel() {
        showLoading()
        request(
            {
                api.cancelSubjectOrder(
                    CancelSubjectOrderReq(
                        orderCode
                    )
                )
            },
            {
                showToast(it.message)
                // Reloads rather than setting a state locally, so the server decides which
                // cancelled state to show.
                loadData()
            },
            {
                showToast(it.e.message())
            },
            {
                dismissLoading()
            },
        )
    }

    fun delete() {
        showLoading()
        request(
            {
                api.deleteSubjectOrder(
                    CancelSubjectOrderReq(
                        orderCode
                    )
                )
            },
            {
                showToast(it.message)
                // No reload here, since the deleted order is gone; the screen is expected to
                // observe finish and close.
                finish.value = true
            },
            {
                showToast(it.e.message())
            },
            {
                dismissLoading()
            },
        )
    }

    fun refund() {
        showLoading()
        request(
            {
                api.returnSubjectOrder(
                    CancelSubjectOrderReq(
                        orderCode
                    )
                )
            },
            {
                showToast(it.message)
                // Reloads so the screen picks up the refund status from the server.
                loadData()
            },
            {
                showToast(it.e.message())
            },
            {
                dismissLoading()
            },
        )
    }

    private fun loadPayList() {
        // Cleared before the request, so the list stays empty until the response arrives, and a
        // failed fetch leaves it empty for the next showPayList call to retry.
        payList.clear()
        request({
            api.getPayTypeList(
                GetPayTypeListReq(
                    zoneCode = ZoneCodeEnum.Z0002,
                    payOrderType = PayOrderTypeEnum.PAYADVANCE
                )
            )
        }, {
            payList.addAll(
                it.res.payTypeDTOList
            )
        }, {
            showToast(it.e.message())
        })
    }

    fun aliPay(contract: ManagedActivityResultLauncher<String, Boolean>) {
        // Has the same precondition as showPayList: state must be a SuccessState carrying an
        // OrderInfoEntity.
        val orderInfo = (state.value as SuccessState).orderInfo as OrderInfoEntity
        // An order without participants may still pay while in PreUnpaidOrderState; every other
        // state shows a toast asking for participants first.
        if (orderInfo.memberList.isNullOrEmpty() && state.value !is PreUnpaidOrderState) {
            showToast("请先选择参加研学课程人员")
            return
        }
        request(
            {
                // In the final-payment stage the balance is charged against the linked
                // finalPaymentOrder's code; in any other state the order's own code is paid as an
                // advance.
                if (state.value is PreUnpaidFinalOrderState) {
                    val orderEntity = orderInfo.finalPaymentOrder
                    api.pay(
                        PayforReq(
                            with(NullSafeUtils) { orderEntity?.orderCode.nullSafe() },
                            with(NullSafeUtils) { orderInfo.payIngPrice.nullSafe() },
                            101,
                            "Z0002",
                            PayOrderTypeEnum.PAYBALANCE
                        )
                    )
                } else api.pay(
                    PayforReq(
                        with(NullSafeUtils) { orderInfo.orderCode.nullSafe() },
                        with(NullSafeUtils) { orderInfo.payIngPrice.nullSafe() },
                        101,
                        "Z0002",
                        PayOrderTypeEnum.PAYADVANCE
                    )
                )
            },
            {
                // The launcher receives the server's sign string; the shown code does not use the
                // launcher's Boolean result.
                contract.launch(it.res.signStr)
            },
            {
                showToast(it.e.message())
            }
        )
    }
}
