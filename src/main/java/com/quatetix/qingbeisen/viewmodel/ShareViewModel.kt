/*
 * Loads a QR code URL for one product and exposes the outcome as Compose state. Creating the
 * instance starts the query through the inherited request helper. The state begins as
 * LoadingState, and the request callbacks replace it with SuccessState or ErrorState. The nested
 * factory passes the product arguments to the constructor.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.http.request.QueryMiniQrCodeReq
import com.quatetix.qingbeisen.ui.pages.share.state.ErrorState
import com.quatetix.qingbeisen.ui.pages.share.state.LoadingState
import com.quatetix.qingbeisen.ui.pages.share.state.ShareState
import com.quatetix.qingbeisen.ui.pages.share.state.SuccessState

class ShareViewModel(
    val id: String,
    val proName: String,
    val proSale: Double,
    val imgUrl: String,
    val pages: String
) : BaseViewModel() {

    /**
     * Only the request callbacks write this backing value. Screens read the same object through
     * the read-only state property.
     */
    private val _state: MutableState<ShareState> = mutableStateOf(LoadingState())
    val state: State<ShareState>
        get() = _state

    /**
     * The query runs once per instance, so a retained ViewModel does not fetch again on
     * recomposition or configuration change.
     */
    init {
        load()
    }

    private fun load() {
        request({
            api.queryMiniQrCode(
                QueryMiniQrCodeReq.create(
                    id,
                    proName,
                    proSale,
                    imgUrl,
                    pages
                )
            )
        }, {
            _state.value = SuccessState(res.qrCodeUrl)
        }, {
            _state.value = ErrorState(e.message())
        })
    }

    companion object {
        /**
         * A factory is needed because this ViewModel takes constructor arguments that the default
         * provider cannot supply.
         */
        class ViewModelFactory(
            val id: String,
            val proName: String,
            val proSale: Double,
            val imgUrl: String,
            val pages: String
        ) :
            ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Any class that cannot be assigned from ShareViewModel throws here rather than
                // returning an object of the wrong type.
                if (modelClass.isAssignableFrom(ShareViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return ShareViewModel(id, proName, proSale, imgUrl, pages) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
