/*
 * Holds a real-name verification form and submits it. Compose State fields hold the name, the ID
 * number and the two ID-card image values; the UI writes them through setters and reads them back.
 * reqVerificationInfo fills these fields from an existing record and stores that record in
 * verified. submit checks that no field is empty, then calls add when no record was loaded and
 * update otherwise. Both paths upload local images through uploadImage, using the sign code
 * fetched in init, then send an AddRealNameReq and set success when the call succeeds.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.FileReferenceListEntity
import com.quatetix.qingbeisen.entity.FileResEntity
import com.quatetix.qingbeisen.http.RequestUtils
import com.quatetix.qingbeisen.http.request.AddRealNameReq
import com.quatetix.qingbeisen.http.request.GetFileSignReq
import com.quatetix.qingbeisen.http.response.GetRealNameByMemberNoRes
import com.quatetix.qingbeisen.utils.FileUtils
import com.quatetix.qingbeisen.utils.NullSafeUtils.nullSafe
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class VerifiedPageViewModel : BaseViewModel() {
    /**
     * 真实姓名
     */
    private val _realName = mutableStateOf("")
    val realName: State<String> = _realName

    fun setRealName(value: String) {
        _realName.value = value
    }

    /**
     * 证件号码
     */
    private val _idCardNumber = mutableStateOf("")
    val idCardNumber: State<String> = _idCardNumber

    fun setIdCardNumber(value: String) {
        _idCardNumber.value = value
    }

    /**
     * 身份证正面照片
     */
    private val _idCardFront = mutableStateOf("")
    val idCardFront: State<String> = _idCardFront

    /**
     * Becomes true only in the success callback of add or update, so observers can react to a
     * finished submission.
     */
    private val _success = mutableStateOf(false)
    val success: State<Boolean> = _success

    fun setSuccess(value: Boolean) {
        _success.value = value
    }

    fun setIdCardFront(value: String) {
        _idCardFront.value = value
    }

    /**
     * 身份证反面照片
     */
    private val _idCardBack = mutableStateOf("")
    val idCardBack: State<String> = _idCardBack

    fun setIdCardBack(value: String) {
        _idCardBack.value = value
    }

    /**
     * The same request object is passed to every upload together with signCode.
     */
    private val signReq = GetFileSignReq()
    /**
     * Stays empty until the getFileSign request started in init succeeds.
     */
    private var signCode = ""

    /**
     * When null, submit creates a new record through add; otherwise update runs and sends this
     * record's id.
     */
    private val verified = mutableStateOf<GetRealNameByMemberNoRes?>(null)

    init {
        // Runs once per ViewModel instance; a failure only shows a toast and leaves signCode
        // empty.
        request({ api.getFileSign(signReq) }, { signCode = it.res }, { showToast(it.e.message()) })
    }

    fun reqVerificationInfo() {
        request(
            { api.getRealNameByMemberNo() }, {
                // The record is stored before the fields are filled, so a later submit takes the
                // update path. The image fields receive the record's stored values, which update
                // keeps as they are when they start with "http".
                verified.value = it.res
                setRealName(it.res.name)
                setIdCardNumber(it.res.cardNo)
                setIdCardFront(it.res.cardObverseImg)
                setIdCardBack(it.res.cardReverseImg)
            }, { showToast(it.e.message()) }
        )
    }

    fun submit() {
        // The checks run in order and the first empty field stops with its toast; the values'
        // format is not checked.
        if (realName.value.isEmpty()) {
            showToast("真实姓名不能为空")
            return
        }
        if (idCardNumber.value.isEmpty()) {
            showToast("证件号码不能为空")
            return
        }

        if (idCardFront.value.isEmpty()) {
            showToast("请选择身份证正面图片")
            return
        }
        if (idCardBack.value.isEmpty()) {
            showToast("请选择身份证反面图片");
            return
        }
        if (verified.value == null) {
            add()
        } else {
            update()
        }
    }

    private fun update() {
        showLoading()
        request({
            // Images that are already remote URLs are kept; only local files are uploaded
            val idFront = if (idCardFront.value.startsWith("http")) {
                null
            } else {
                // single() throws unless the upload result holds exactly one file.
                uploadImage(idCardFront.value).single()
            }
            val idBack = if (idCardBack.value.startsWith("http")) {
                null
            } else {
                uploadImage(idCardBack.value).single()
            }
            // Each image uses the uploaded file's URL when one was uploaded, else the current
            // field value. For example, a kept remote front plus a new local back sends the old
            // front URL and the new back URL.
            val req = AddRealNameReq(
                verified.value?.id,
                realName.value,
                idCardNumber.value,
                idFront?.fileUrl?.nullSafe() ?: idCardFront.value,
                idBack?.fileUrl?.nullSafe() ?: idCardBack.value,
                ArrayList<FileReferenceListEntity>().apply {
                    // Only newly uploaded images get file reference entries, so the list is empty
                    // when both images were kept.
                    idFront?.let {
                        add(
                            FileReferenceListEntity(
                                it.fileId ?: "",
                                it.fileKey ?: "",
                                "realName"
                            )
                        )
                    }
                    idBack?.let {
                        add(
                            FileReferenceListEntity(
                                it.fileId ?: "",
                                it.fileKey ?: "",
                                "realName"
                            )
                        )
                    }
                }
            )
            api.updateRealName(req)
        }, {
            showToast("更新成功");
            setSuccess(true)
        }, { showToast(it.e.message()) }, { dismissLoading() })
    }

    private fun add() {
        showLoading()
        request({
            // The front is added before the back, and first() and last() below rely on that order;
            // the !! on fileUrl throws if an upload returned no URL.
            val list = ArrayList<FileResEntity>()
            list.add(uploadImage(idCardFront.value).single())
            list.add(uploadImage(idCardBack.value).single())
            val req = AddRealNameReq(
                null,
                realName.value,
                idCardNumber.value,
                list.first().fileUrl!!,
                list.last().fileUrl!!,
                ArrayList<FileReferenceListEntity>().apply {
                    // Each entry is tagged "realName", and a missing fileId or fileKey becomes an
                    // empty string.
                    list.forEach {
                        add(
                            FileReferenceListEntity(
                                it.fileId ?: "",
                                it.fileKey ?: "",
                                "realName"
                            )
                        )
                    }
                }
            )
            api.addRealName(req)
        }, {
            showToast("认证成功")
            setSuccess(true)
        }, { showToast(it.e.message()) }, { dismissLoading() })
    }


    /**
     * Wraps the callback-based upload as a suspend call: it resumes with the response's res on
     * success or rethrows the error's exception in the calling coroutine.
     */
    private suspend fun uploadImage(path: String) = suspendCoroutine { continuation ->
        RequestUtils.requestFiles(
            viewModelScope,
            { api.uploadFiles(FileUtils.createUploadReq(path, signReq, signCode)) },
            { continuation.resume(it.res) },
            { continuation.resumeWithException(it.e) }
        )
    }

}
