/*
 * Holds app-wide session state for Compose screens: the login flag, user info, selected city, city
 * list, points, balance and two search-history lists, each exposed as Compose state so readers
 * recompose on change. Most setters first write the value through to DataUtils storage, as Moshi
 * JSON for objects, and then update the in-memory state. The init block restores that storage and
 * starts a system-info fetch. Network calls go through BaseViewModel.request with success and
 * failure callbacks. The instance reaches composables through LocalViewModel, which
 * ProvideGlobalViewModel must supply.
 */
package com.quatetix.qingbeisen.viewmodel

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.viewModelScope
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.HomeCityEntity
import com.quatetix.qingbeisen.http.response.GetInfoRes
import com.quatetix.qingbeisen.http.response.LoginRes
import com.quatetix.qingbeisen.utils.DataUtils
import com.quatetix.qingbeisen.utils.JsonUtils
import com.quatetix.qingbeisen.utils.NullSafeUtils.nullSafe
import com.squareup.moshi.Types
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GlobalViewModel : BaseViewModel() {

    /**
     * A plain field, not Compose state, so UI that reads getSystemInfo does not recompose when
     * getInfo fills it in.
     */
    private var _systemInfo: GetInfoRes? = null

    private val _isLogin = mutableStateOf(false)
    private val _city = mutableStateOf<HomeCityEntity?>(null)
    private val _cityList = mutableStateOf<List<HomeCityEntity>>(arrayListOf())
    private val _userInfo = mutableStateOf<LoginRes?>(null)
    /**
     * Keeps the in-flight member-info request so that a newer call can cancel it.
     */
    private var reqUserInfo: Job? = null

    private val _points = mutableDoubleStateOf(0.0)
    private val _pointName = mutableStateOf("")
    private val _balance = mutableDoubleStateOf(0.0)
    private val _balanceName = mutableStateOf("")

    fun isLogin(): State<Boolean> = _isLogin

    fun setLogin(value: Boolean) {
        DataUtils.isLogin = value
        _isLogin.value = value
    }

    fun getCity(): State<HomeCityEntity?> = _city

    /**
     * Null is stored as an empty string. A serialization failure is only printed, and the
     * in-memory city is still set, so storage and state can differ.
     */
    fun setCity(value: HomeCityEntity?) {
        try {
            val json = if (value == null) {
                ""
            } else {
                JsonUtils.moshi.adapter(HomeCityEntity::class.java).toJson(value) ?: ""
            }
            DataUtils.city = json
        } catch (e: Exception) {
            e.printStackTrace()
        }
        _city.value = value
    }

    /**
     * Returns the mutable holder, so callers can assign a list directly and skip the default-city
     * step in setCityList.
     */
    fun getCityList(): MutableState<List<HomeCityEntity>> = _cityList

    /**
     * If no city is selected yet, the first entry becomes the city. An empty list gives null,
     * which clears the stored city.
     */
    fun setCityList(value: List<HomeCityEntity>) {
        _cityList.value = value
        if (getCity().value == null) {
            setCity(value.firstOrNull())
        }
    }

    fun getUserInfo(): State<LoginRes?> = _userInfo

    /**
     * Unlike setCity, there is no try-catch here, so a serialization exception reaches the caller.
     */
    fun setUserInfo(value: LoginRes?) {
        val json = if (value == null) {
            ""
        } else {
            JsonUtils.moshi.adapter(LoginRes::class.java).toJson(value) ?: ""
        }
        DataUtils.loginInfo = json
        _userInfo.value = value
    }

    fun getPoints(): DoubleState = _points
    fun getPointName(): State<String> = _pointName
    fun getBalance(): DoubleState = _balance
    fun getBalanceName(): State<String> = _balanceName

    fun logout() {
        showLoading()
        // The success and failure callbacks are empty. The local session is cleared and loading
        // dismissed in the trailing block instead.
        request({ api.logout() }, {}, {}) {
            DataUtils.serverCode = ""
            setLogin(false)
            setUserInfo(null)
            dismissLoading()
        }
    }

    private var reqPointsJob: Job? = null


    /**
     * Does nothing when logged out or when no user info is stored. The current info is captured
     * before the request, so its serverCode and loginCode are copied onto the fresh response.
     */
    fun requestUserInfo() {
        if (!this.isLogin().value) return
        val value = getUserInfo().value ?: return
        if (this.reqUserInfo != null) {
            this.reqUserInfo?.cancel()
        }
        this.reqUserInfo = this.request({
            api.getMemberInfo()
        }, {
            // keep the session codes of the current login
            setUserInfo(it.res.copy(serverCode = value.serverCode, loginCode = value.loginCode))
        }, {
            showToast(it.e.message())
        })
    }

    /**
     * Points come from accountList[0] and balance from accountList[1], each in its own try. With a
     * one-entry list, points update, while the balance read throws and is only logged, so the
     * balance keeps its old value.
     */
    fun requestPoints() {
        if (!this.isLogin().value) return
        if (this.reqPointsJob != null) {
            this.reqPointsJob?.cancel()
        }
        this.reqPointsJob = this.request({
            api.getAccount()
        }, {
            try {
                _points.doubleValue = it.res.accountList[0].totalAmount.nullSafe()
                _pointName.value = it.res.accountList[0].accountName ?: ""
            } catch (e: Exception) {
                Log.e("余额", "积分余额异常", e)
            }
            try {
                _balance.doubleValue = it.res.accountList[1].totalAmount.nullSafe()
                _balanceName.value = it.res.accountList[1].accountName ?: ""
            } catch (e: Exception) {
                Log.e("余额", "账号余额异常", e)
            }
        }, {
            showToast(it.e.message())
        })
    }

    fun getSystemInfo(): GetInfoRes? = _systemInfo

    /**
     * Runs once from init. On failure it only logs, and getSystemInfo stays null.
     */
    private fun getInfo() {
        request({ api.getInfo() }, {
            Log.e("系统信息", it.res.toString())
            _systemInfo = it.res
        }, {
            Log.e("系统信息", "没拿到系统信息")
        })
    }

    /**
     * Ordered newest first, with no duplicates.
     */
    var studyHistoryList: SnapshotStateList<String> = mutableStateListOf()
    var productHistoryList: SnapshotStateList<String> = mutableStateListOf()

    /**
     * After a one-second delay, an existing entry is moved to the front, otherwise inserted there.
     * For example, [a, b, c] plus b gives [b, a, c]. The whole list is then saved as JSON.
     */
    fun addStudyHistoryList(str: String) {
        viewModelScope.launch {
            delay(1000)
            if (studyHistoryList.contains(str)) {
                studyHistoryList.remove(str)
            }
            studyHistoryList.add(0, str)
            val json = JsonUtils.moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
                .toJson(studyHistoryList.toList())
            DataUtils.studyHistory = json
        }
    }

    /**
     * Clears and stores an empty JSON array at once. An add launched within the last second still
     * runs afterwards and puts its entry back.
     */
    fun clearStudyHistoryList() {
        studyHistoryList.clear()
        DataUtils.studyHistory = JsonUtils.moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java)
        )
            .toJson(listOf())
    }

    /**
     * Same delayed move-to-front and full save as addStudyHistoryList, applied to the product
     * list.
     */
    fun addProductHistoryList(str: String) {
        viewModelScope.launch {
            delay(1000)
            if (productHistoryList.contains(str)) {
                productHistoryList.remove(str)
            }
            productHistoryList.add(0, str)
            val json = JsonUtils.moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
                .toJson(productHistoryList.toList())
            DataUtils.productHistory = json
        }
    }

    fun clearProductHistoryList() {
        productHistoryList.clear()
        DataUtils.productHistory = JsonUtils.moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java)
        )
            .toJson(listOf())
    }

    /**
     * A single try wraps every step, so an exception such as malformed history JSON skips the
     * restores after it while keeping earlier ones.
     */
    init {
        try {
            this.getInfo()
            _isLogin.value = DataUtils.isLogin
            _userInfo.value = DataUtils.getLoginInfoObj()
            _city.value = DataUtils.getCityObj()
            val studyHistory = DataUtils.studyHistory
            if (studyHistory != null) {
                val list =
                    JsonUtils.moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java))
                        .fromJson(studyHistory) ?: listOf()
                studyHistoryList.addAll(list)
            }
            val productHistory = DataUtils.productHistory
            if (productHistory != null) {
                val list =
                    JsonUtils.moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java))
                        .fromJson(productHistory) ?: listOf()
                productHistoryList.addAll(list)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

/**
 * A static local with no default: reading it outside ProvideGlobalViewModel throws.
 */
val LocalViewModel: ProvidableCompositionLocal<GlobalViewModel> = staticCompositionLocalOf<GlobalViewModel> {
    error("No GlobalViewModel found!")
}

/**
 * Binds the given instance as LocalViewModel for everything composed inside content.
 */
@Composable
fun ProvideGlobalViewModel(
    viewModel: GlobalViewModel,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(LocalViewModel provides viewModel) {
        content()
    }
}
