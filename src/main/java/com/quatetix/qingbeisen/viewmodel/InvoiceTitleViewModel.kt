/*
 * Exposes a paged flow of invoice titles from InvoiceTitlePageSource. Both the config and the
 * source ask for 1000 items per page, so up to 1000 titles arrive in a single page. Placeholders
 * are off, and the flow is not cached, so each new collection reloads from the start.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.InvoiceListEntity
import com.quatetix.qingbeisen.source.InvoiceTitlePageSource

import kotlinx.coroutines.flow.Flow

class InvoiceTitleViewModel : BaseViewModel() {

    private val pagingConfig = PagingConfig(
        pageSize = 1000,
        enablePlaceholders = false
    )
    private val pager = Pager(
        config = pagingConfig,
        pagingSourceFactory = {
            InvoiceTitlePageSource(
                api, pageSize = 1000
            )
        })

    val pagingDataFlow: Flow<PagingData<InvoiceListEntity>> = pager.flow
}
