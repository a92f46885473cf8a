/*
 * Pages address entities from AddressListSource, ten per page with placeholders enabled, and
 * deletes an address by id. After a successful delete it invalidates the current source, so the
 * pager builds a new one and the list reloads.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.AddressEntity
import com.quatetix.qingbeisen.http.request.DeleteMemberAddressReq
import com.quatetix.qingbeisen.source.AddressListSource
import kotlinx.coroutines.flow.Flow

class AddressListViewModel : BaseViewModel() {

    private val pageSize = 10

    private val pagingConfig = PagingConfig(
        pageSize = pageSize,
        enablePlaceholders = true
    )

    /**
     * The pager factory replaces this each time it creates a source, so delete invalidates the
     * source the pager is actually using.
     */
    private var source =         AddressListSource(api, pageSize)

    private val pager = Pager(
        config = pagingConfig,
        pagingSourceFactory = {
            source =         AddressListSource(api, pageSize)
            source
        }
    )
    val pagingDataFlow: Flow<PagingData<AddressEntity>> = pager.flow


    /**
     * Loading is shown before the request and dismissed in onFinally on both outcomes; a failure
     * shows a toast with the message from it.e.
     */
    fun delete(id: String) {
        showLoading()
        request(
            request = { api.deleteMemberAddress(DeleteMemberAddressReq(id = id)) },
            onSuccess = { source.invalidate() },
            onError = { showToast(it.e.message()) },
            onFinally = { dismissLoading() }
        )
    }
}
