/*
 * Holds the profile edit form (avatar, nickname, birthday, gender) as Compose state, filled from
 * the stored login info when the ViewModel is created. Creation also requests a file signature
 * into signCode. uploadImage uses signCode and signReq to build its upload request, and replaces
 * the avatar file and URL when the upload succeeds. updateMember sends the current field values
 * and sets success when the server accepts them.
 */
package com.quatetix.qingbeisen.viewmodel

import android.util.Log
import androidx.compose.runtime.IntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.http.RequestUtils
import com.quatetix.qingbeisen.http.request.GetFileSignReq
import com.quatetix.qingbeisen.http.request.UpdateMemberReq
import com.quatetix.qingbeisen.utils.DataUtils
import com.quatetix.qingbeisen.utils.FileUtils.createUploadReq
import com.quatetix.qingbeisen.utils.FileUtils.toFile
import com.quatetix.qingbeisen.utils.NullSafeUtils.nullSafe
import com.quatetix.qingbeisen.utils.TimeUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EditUserInfoViewModel : BaseViewModel() {

    private val signReq = GetFileSignReq()

    /**
     * Filled from the getFileSign response in init and read by every upload request that
     * createUploadReq builds.
     */
    private var signCode = ""

    private val _imageUrl = mutableStateOf<String?>(null)
    val imageUrl: State<String?> = _imageUrl
    private val _imageUri = mutableStateOf<File?>(null)
    val imageUri: State<File?> = _imageUri

    private val _nickName = mutableStateOf("")
    val nickName: State<String> = _nickName

    private val _birthday = mutableStateOf("")
    val birthday: State<String> = _birthday

    /**
     * -1 means no gender is chosen; updateMember sends null for this value and for any value other
     * than 0, 1 or 2.
     */
    private val _gender = mutableIntStateOf(-1)
    val gender: IntState = _gender

    private val _success = mutableStateOf(false)
    val success: State<Boolean> = _success

    fun setNickName(value: String) {
        _nickName.value = value
    }

    /**
     * 0 counts as unset and clears the text; any other value is formatted by TimeUtils with the
     * yyyy-MM-dd pattern.
     */
    fun setBirthday(value: Long) {
        if (value == 0L) _birthday.value = ""
        else _birthday.value = TimeUtils.formatTime(value, "yyyy-MM-dd")
    }

    fun setGender(value: Int) {
        _gender.intValue = value
    }

    init {
        request({
            api.getFileSign(signReq)
        }, {
            signCode = res
        }, {
            showToast(e.message())
        })
        // If reading the login info throws, fields set before the failure keep their new values
        // and later ones keep their defaults.
        try {
            _imageUrl.value = DataUtils.getLoginInfoObj()?.headImage
            _nickName.value = DataUtils.getLoginInfoObj()?.nickname ?: ""
            // A missing birthday falls back to 0, which setBirthday turns into blank text.
            setBirthday((DataUtils.getLoginInfoObj()?.birthday).nullSafe(0))
            _gender.intValue = (DataUtils.getLoginInfoObj()?.sex).nullSafe(-1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun uploadImage(path: String): Job {
        // Runs on the IO dispatcher; the loading indicator shown here is dismissed in the last
        // callback passed to requestFiles.
        return viewModelScope.launch(Dispatchers.IO) {
            showLoading()
            val file = path.toFile()
            RequestUtils.requestFiles(viewModelScope, {
                val map = createUploadReq(file, signReq, signCode)
                api.uploadFiles(map)
            }, {
                Log.e("上传图片", "成功")
                // Only the first returned entity is used; an empty result leaves the current
                // avatar unchanged.
                res.firstOrNull()?.let { entity ->
                    _imageUri.value = file
                    _imageUrl.value = entity.fileUrl
                }
            }, {
                Log.e("上传图片", "失败", e)
                showToast(e.message())
            }, {
                dismissLoading()
            })
        }
    }

    fun updateMember() {
        // For example, a 12-character nickname stops here with a toast, and no loading indicator
        // or request is started.
        if (nickName.value.length > 11) {
            showToast("昵称不超过11个字符")
            return
        }
        showLoading()
        request({
            val req = UpdateMemberReq(
                nickName.value,
                imageUrl.value,
                birthday.value,
                when (gender.intValue) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    else -> null
                }
            )
            api.updateMember(req)
        }, {
            showToast(message)
            // Set only after a successful update; nothing in this class sets it back to false.
            _success.value = true
        }, {
            showToast(e.message())
        }, {
            dismissLoading()
        })
    }
}
