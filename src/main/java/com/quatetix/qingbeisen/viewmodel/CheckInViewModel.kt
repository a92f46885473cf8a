/*
 * Holds the state for a check-in calendar screen: the month shown, the current date, the days
 * checked in, the sign status and the reward texts. pre and next move a cloned Calendar by one
 * month and then call calculateChecked. That call cancels any earlier detail request and fills
 * checkedDays, isSign and monthReward from the reply for that month. sign posts a check-in and
 * opens the reward dialog.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.http.request.GetMemberSignDetailReq
import com.quatetix.qingbeisen.utils.DataConverter
import com.quatetix.qingbeisen.utils.NullSafeUtils
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CheckInViewModel : BaseViewModel() {
    /**
     * Keeps the latest month-detail job so that switching months quickly cancels the older request
     * before its reply can overwrite the newer month.
     */
    private var reqMemberSignDetail: Job? = null

    /**
     * Set once when the view model is created, so next keeps using this date as the upper bound
     * even if the screen stays open into a new month.
     */
    private val _now = mutableStateOf(Calendar.getInstance())
    private val _calendar = mutableStateOf(Calendar.getInstance())

    val now: State<Calendar>
        get() = _now

    val calendar: State<Calendar>
        get() = _calendar

    val checkedDays = mutableStateListOf<Int>()

    private val _isSign = mutableStateOf(false)

    val isSign: State<Boolean>
        get() = _isSign

    private val _monthReward = mutableStateOf("0")

    val monthReward: State<String>
        get() = _monthReward

    private val _todayReward = mutableStateOf("")

    val todayReward: State<String>
        get() = _todayReward

    private val _tomorrowReward = mutableStateOf("")

    val tomorrowReward: State<String>
        get() = _tomorrowReward

    private val _isShowDialog = mutableStateOf(false)
    val isShowDialog: State<Boolean>
        get() = _isShowDialog

    /**
     * A shown year earlier than now passes whatever its month is; in the same year, shown month 3
     * against current month 4 passes, while 4 against 4 does not.
     */
    fun next() {
        // Only move forward while the shown month is before the current month
        if (_calendar.value.get(Calendar.YEAR) <= _now.value.get(Calendar.YEAR) &&
            (_calendar.value.get(Calendar.YEAR) != _now.value.get(Calendar.YEAR) ||
                    _calendar.value.get(Calendar.MONTH) < _now.value.get(Calendar.MONTH))
        ) {
            viewModelScope.launch {
                // Cloning gives the state a new value to compare, so the change is seen; changing
                // the held Calendar in place would leave it equal to itself.
                val calendar = _calendar.value.clone() as Calendar
                calendar.add(Calendar.MONTH, 1)
                _calendar.value = calendar
                calculateChecked()
            }
        }
    }

    fun setShowDialog(value: Boolean) {
        _isShowDialog.value = value
    }

    /**
     * Unlike next, this has no lower bound.
     */
    fun pre() {
        viewModelScope.launch {
            val calendar = _calendar.value.clone() as Calendar
            calendar.add(Calendar.MONTH, -1)
            _calendar.value = calendar
            calculateChecked()
        }
    }

    fun calculateChecked() {
        reqMemberSignDetail?.cancel()
        reqMemberSignDetail = request(
            {
                api.getMemberSignDetail(
                    GetMemberSignDetailReq(
                        _calendar.value.get(Calendar.YEAR),
                        _calendar.value.get(Calendar.MONTH) + 1
                    )
                )
            },
            {
                checkedDays.clear()
                checkedDays.addAll(this.res.list)
                _isSign.value = DataConverter.boolValue(this.res.isSign)
                _monthReward.value = NullSafeUtils.nullSafe(this.res.monthReward)
            },
            {
                showToast(this.e.message())
            }
        )
    }

    fun sign() {
        showLoading()
        request(
            {
                api.addMemberSign()
            },
            {
                _isSign.value = true
                // Missing rewards become empty text rather than null.
                _todayReward.value = this.res.todayReward ?: ""
                _tomorrowReward.value = this.res.tomorrowReward ?: ""
                _isShowDialog.value = true
            },
            {
                showToast(this.e.message())
            },
            {
                // Reloading the month after signing lets the newly signed day appear in
                // checkedDays.
                calculateChecked()
                dismissLoading()
            }
        )
    }
}
