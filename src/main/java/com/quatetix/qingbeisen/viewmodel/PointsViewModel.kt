/*
 * Tracks a selected month and pages account records for it. setCurrentDate changes currentDate.
 * Each AccountRecordPageSource the Pager creates reads that date, formatted with timeFormat,
 * whenever paging starts or is invalidated.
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

class PointsViewModel : BaseViewModel() {

    val timeFormat = "yyyy-MM"
    val timeFormat2 = "yyyy年MM月"

    private val _currentDate = mutableStateOf(Calendar.getInstance())
    val currentDate: State<Calendar> = _currentDate


    fun setCurrentDate(calendar: Calendar) {
        // Setting the date does not reload records by itself. The new month only reaches a source
        // once paging invalidates and builds a new one.
        this._currentDate.value = calendar
    }


    private val config = PagingConfig(
        pageSize = 10,
        enablePlaceholders = false
    )

    private val pager = Pager(
        config = config,
        pagingSourceFactory = {
            AccountRecordPageSource(api, 10, TimeUtils.formatTime(currentDate.value, timeFormat), 2)
        }
    )

    val pagingDataFlow: Flow<PagingData<GetAccountRecordPageRes.AccountRecord>> = pager.flow
}
