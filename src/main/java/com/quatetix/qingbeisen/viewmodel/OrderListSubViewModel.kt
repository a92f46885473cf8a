/*
 * Drives one tab of an order list screen. It exposes a paged order stream, a single dialog state
 * for the UI to render, and a list of payment types, and it turns user actions into API calls. The
 * methods that open dialogs only swap the dialog state. The action methods call request with
 * loading, toast and refresh callbacks. A successful cancel, refund or delete emits on refreshFlow
 * so an observer can reload the list, and the payment types are fetched the first time a pay
 * dialog opens while the list is still empty.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.OrderListEntity
import com.quatetix.qingbeisen.entity.PayOrderTypeEnum
import com.quatetix.qingbeisen.entity.PayTypeListEntity
import com.quatetix.qingbeisen.entity.ZoneCodeEnum
import com.quatetix.qingbeisen.http.request.CancelSubjectOrderReq
import com.quatetix.qingbeisen.http.request.GetPayTypeListReq
import com.quatetix.qingbeisen.http.request.PayforReq
import com.quatetix.qingbeisen.source.OrderListSource
import com.quatetix.qingbeisen.ui.pages.order.state.CancelOrderListDialogState
import com.quatetix.qingbeisen.ui.pages.order.state.DeleteOrderListDialogState
import com.quatetix.qingbeisen.ui.pages.order.state.InvoiceOrderListDialogState
import com.quatetix.qingbeisen.ui.pages.order.state.NoMemberOrderListDialogState
import com.quatetix.qingbeisen.ui.pages.order.state.NoneOrderListDialogState
import com.quatetix.qingbeisen.ui.pages.order.state.OrderListDialogState
import com.quatetix.qingbeisen.ui.pages.order.state.PayOrderListDialogState
import com.quatetix.qingbeisen.ui.pages.order.state.RefundOrderListDialogState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * orderStatus is passed unchanged to every OrderListSource the pager creates, so each instance
 * shows one status filter.
 */
class OrderListSubViewModel(val orderStatus: Int?) : BaseViewModel() {

    /**
     * The source below is given its own page size of 10 separately, so change both values
     * together.
     */
    private val pagingConfig =
        PagingConfig(
            pageSize = 10,
            enablePlaceholders = false
        )

    /**
     * Only one dialog can be active at a time. NoneOrderListDialogState is the hidden state, and
     * each state method replaces the previous value.
     */
    private val _dialogState: MutableState<OrderListDialogState> =
        mutableStateOf(NoneOrderListDialogState())
    val dialogState: State<OrderListDialogState> get() = _dialogState
    /**
     * The lambda builds a new OrderListSource each time paging starts or the source is
     * invalidated. It uses the api inherited from BaseViewModel.
     */
    val pagingDataFlow: Flow<PagingData<OrderListEntity>> = Pager(pagingConfig) {
        OrderListSource(api, pageSize = 10, orderStatus = orderStatus)
    }.flow

    /**
     * With no replay or buffer, emit suspends until current collectors take the value, and a value
     * is dropped if nobody is collecting. The Int carries no meaning.
     */
    private val _refreshFlow = MutableSharedFlow<Int>()
    val refreshFlow: Flow<Int>
        get() = _refreshFlow

    /**
     * Snapshot state, so a pay dialog reading it recomposes when loadPayList fills it. An empty
     * list marks it as not yet loaded.
     */
    val payList: SnapshotStateList<PayTypeListEntity> = mutableStateListOf<PayTypeListEntity>()

    fun refresh() {
        // emit is a suspend call, so it needs a coroutine.
        viewModelScope.launch {
            _refreshFlow.emit(1)
        }
    }

    fun hideDialog() {
        _dialogState.value = NoneOrderListDialogState()
    }

    fun payState(price: Double,orderCode: String) {
        // The dialog opens at once without waiting for the load. A failed or empty earlier load
        // leaves the list empty, so it is fetched again the next time.
        if (payList.isEmpty()){
            loadPayList()
        }
        _dialogState.value = PayOrderListDialogState(price,orderCode)

    }

    fun cancelState(orderCode: String) {
        _dialogState.value = CancelOrderListDialogState(orderCode)
    }

    fun deleteState(orderCode: String) {
        _dialogState.value = DeleteOrderListDialogState(orderCode)
    }

    fun refundState(orderCode: String) {
        _dialogState.value = RefundOrderListDialogState(orderCode)
    }

    fun invoiceState(orderCode: String, price: Double) {
        // The dialog state takes price before orderCode, the reverse of this method's parameters.
        _dialogState.value = InvoiceOrderListDialogState(price,orderCode)
    }

    fun noMemberState(orderCode: String) {
        _dialogState.value = NoMemberOrderListDialogState(orderCode)
    }

    private fun loadPayList(){
        // Clearing first keeps stale entries from mixing with the new response.
        payList.clear()
        request({
            api.getPayTypeList(
                GetPayTypeListReq(
                    zoneCode = ZoneCodeEnum.Z0002,
                    payOrderType = PayOrderTypeEnum.PAYADVANCE
                )
            )
        }, onError = {
            showToast(e.message())
        }, onSuccess = {
            payList.addAll(res.payTypeDTOList)
        })
    }

    /**
     * On success, res.signStr goes to the caller's launcher, and its Boolean result is handled
     * wherever the launcher was registered. Unlike cancel, it shows no loading indicator.
     */
    fun aliPay(
        contract: ManagedActivityResultLauncher<String, Boolean>,
        orderCode: String,
        price: Double
    ) {
        request(
            {
                api.pay(
                    PayforReq(
                        orderCode = orderCode,
                        payAmount = price,
                        payType = 101,
                        zoneCode = "Z0002",
                        payOrderType = PayOrderTypeEnum.PAYADVANCE
                    )
                )
            }, onSuccess = {
                contract.launch(res.signStr)
            }, onError = {
                showToast(e.message())
            }
        )
    }

    fun wechatPay() {

    }

    fun cancel(orderCode: String) {
        // The loading indicator is dismissed in onFinally, so it closes after success and after
        // error alike.
        showLoading()
        request({
            api.cancelSubjectOrder(
                CancelSubjectOrderReq(
                    orderCode = orderCode
                )
            )
        }, onError = {
            showToast(e.message())
        }, onSuccess = {
            showToast(message)
            refresh()
        }, onFinally = {
            dismissLoading()
        })
    }

    fun refund(orderCode: String) {
        showLoading()
        request({
            // The refund call reuses the cancel request type, which carries only the order code.
            api.returnSubjectOrder(
                CancelSubjectOrderReq(
                    orderCode = orderCode
                )
            )
        }, onError = {
            showToast(e.message())
        }, onSuccess = {
            showToast(message)
            refresh()
        }, onFinally = {
            dismissLoading()
        })
    }

    fun delete(orderCode: String) {
        showLoading()
        request({
            api.deleteSubjectOrder(
                CancelSubjectOrderReq(
                    orderCode = orderCode
                )
            )
        }, onError = {
            showToast(e.message())
        }, onSuccess = {
            showToast(message)
            refresh()
        }, onFinally = {
            dismissLoading()
        })
    }

    companion object {
        /**
         * This factory is needed because the view model's constructor takes orderStatus. It
         * rejects any class that OrderListSubViewModel cannot be assigned to.
         */
        class ViewModelFactory(val orderStatus: Int?) : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(OrderListSubViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return OrderListSubViewModel(orderStatus) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
