/*
 * Drives a feedback screen. On creation it loads the feedback types into a Compose state that
 * moves from loading to success or error, and it requests a file signature, which is kept in
 * signCode. Each image path is uploaded with that signature, and the returned file records collect
 * in uploadImages. Submitting builds one request from the typed text, the joined image URLs and
 * one reference per image, then sets the state to complete on success.
 */
package com.quatetix.qingbeisen.viewmodel

import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.quatetix.qingbeisen.MyApplication
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.FileReferenceListEntity
import com.quatetix.qingbeisen.entity.FileResEntity
import com.quatetix.qingbeisen.http.RequestUtils
import com.quatetix.qingbeisen.http.request.AddFeedbackReq
import com.quatetix.qingbeisen.http.request.GetFileSignReq
import com.quatetix.qingbeisen.ui.pages.settings.state.feedback.CompleteState
import com.quatetix.qingbeisen.ui.pages.settings.state.feedback.ErrorState
import com.quatetix.qingbeisen.ui.pages.settings.state.feedback.FeedbackState
import com.quatetix.qingbeisen.ui.pages.settings.state.feedback.LoadingState
import com.quatetix.qingbeisen.ui.pages.settings.state.feedback.SuccessState
import com.quatetix.qingbeisen.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedbackViewModel: BaseViewModel() {
    val signReq = GetFileSignReq()
    /**
     * Overwritten by the signature request's result and read by every upload at the time it runs.
     */
    var signCode = ""

    init {
        loadType()
        request(
            request = { api.getFileSign(signReq) },
            onSuccess = {
                signCode = res
            },
            onError = {
                showToast(e.message())
            },
        )
    }

    /**
     * Starts as loading; loadType replaces it with the type list or an error message, and a
     * successful submit replaces it with the complete state.
     */
    private val _state = mutableStateOf<FeedbackState>(LoadingState())
    private val _feedbackText = mutableStateOf("")

    /**
     * Holds every uploaded file record; submit reads it to build both the URL string and the
     * references, and nothing in this class removes entries.
     */
    val uploadImages: SnapshotStateList<FileResEntity> = mutableStateListOf<FileResEntity>()
    val state: State<FeedbackState> get() = _state
    val feedbackText: State<String> get() = _feedbackText

    fun setFeedbackText(str: String) {
        _feedbackText.value = str
    }

    private fun loadType() {
        request(
            request = { api.getFeedBackType() },
            onSuccess = { _state.value = SuccessState(res.list) },
            onError = {
                _state.value = ErrorState(e.message())
            },
        )
    }

    /**
     * Runs on the IO dispatcher; loading is shown here and dismissed in onFinally whether the
     * upload succeeds or fails.
     */
    fun uploadImage(path: String) = viewModelScope.launch(Dispatchers.IO) {
        showLoading()
        MyApplication.instance
        RequestUtils.requestFiles(
            viewModelScope,
            request = {
                FileUtils.createUploadReq(path, signReq, signCode)
                    .let { api.uploadFiles(it) }
            },
            onSuccess = {
                Log.e("上传图片", "成功")
                if ((res.firstOrNull() != null)) {
                    // Only a non-empty result is appended, so earlier uploads stay in the list.
                    uploadImages.addAll(res)
                }
            },
            onError = {
                Log.e("上传图片", "失败", e)
                showToast(e.message())
            },
            onFinally = { dismissLoading() }
        )
    }

    /**
     * The type is not a constructor argument; it is set on the built request through apply before
     * sending.
     */
    fun submit(type: Int) {
        showLoading()
        request(
            request = {
                AddFeedbackReq(
                    feedbackContent = feedbackText.value ?: "",
                    feedbackImg = uploadImages.map { it.fileUrl }.joinToString(","),
                    referenceList = uploadImages.map {
                        // Two uploads give feedbackImg "urlA,urlB" and two references in the same
                        // order, each tagged "feedbackImg"; a null id or key becomes an empty
                        // string.
                        FileReferenceListEntity(
                            fileId = it.fileId ?: "",
                            fileKey = it.fileKey ?: "",
                            functionModule = "feedbackImg"
                        )
                    }
                ).apply { feedbackType = type }.let { api.addFeedback(it) }
            },
            onSuccess = {
                showToast(message)
                _state.value = CompleteState()
            },
            onError = {
                showToast(e.message())
            },
            onFinally = { dismissLoading() }
        )
    }
}
