/*
 * Holds the selected month for the balance screen and pages account records for it, ten per page
 * without placeholders. The month is read only when the pager creates a new source, so a changed
 * month applies from the next source the pager builds.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.http.response.GetAccountRecordPageRes
import com.quatetix.qingbeisen.source.AccountRecordPageSource
import com.quatetix.qingbeisen.utils.TimeUtils
import java.util.Calendar
import kotlinx.coroutines.flow.Flow

class BalanceViewModel : BaseViewModel() {

    /**
     * timeFormat builds the month key sent to the source, a four-digit year and two-digit month
     * joined by a dash; timeFormat2 adds Chinese year and month markers for display.
     */
    val timeFormat = "yyyy-MM"
    val timeFormat2 = "yyyy年MM月"

    private val _currentDate = mutableStateOf(Calendar.getInstance())
    val currentDate: State<Calendar> = _currentDate

    /**
     * Only replaces the state; the pager keeps its current source until that source is
     * invalidated.
     */
    fun setCurrentDate(calendar: Calendar) {
        _currentDate.value = calendar
    }

    private val pageSize = 10

    private val pagingConfig = PagingConfig(
        pageSize = pageSize,
        enablePlaceholders = false
    )

    /**
     * The factory formats currentDate.value with timeFormat at call time and passes 3 as the
     * source's last argument.
     */
    private val pager = Pager(
        config = pagingConfig,
        pagingSourceFactory = {
            AccountRecordPageSource(
                api, pageSize, TimeUtils.formatTime(currentDate.value, timeFormat),
                3
            )
        }
    )

    val pagingDataFlow: Flow<PagingData<GetAccountRecordPageRes.AccountRecord>> = pager.flow

}
