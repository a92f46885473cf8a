/*
 * Exposes a paged flow of member invoice log entries loaded by GetMemberInvoiceLogPageSource, 10
 * per page. The flow is not cached in viewModelScope, so each new collection starts again with a
 * fresh source.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.GetMemberInvoiceLogPageEntity
import com.quatetix.qingbeisen.source.GetMemberInvoiceLogPageSource

import kotlinx.coroutines.flow.Flow

class InvoiceRecordViewModel : BaseViewModel() {
    /**
     * enablePlaceholders keeps the library default here, unlike the other pagers.
     */
    private val pagingConfig = PagingConfig(pageSize = 10)
    private val pager = Pager(
        config = pagingConfig,
        pagingSourceFactory = {
            GetMemberInvoiceLogPageSource(
                api, pageSize = 10
            )
        })

    val pagingDataFlow: Flow<PagingData<GetMemberInvoiceLogPageEntity>> = pager.flow
}
