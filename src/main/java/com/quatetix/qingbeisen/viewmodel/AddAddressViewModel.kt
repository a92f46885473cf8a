/*
 * Holds the form for creating or editing a member's delivery address, with each field in Compose
 * state. Every setter, and loading the region data, re-runs checkInput, which keeps the submit
 * button's enabled flag in step with the fields. loadProvince parses the region JSON into nested
 * name lists for a three-level picker, and setProvince stores the chosen names and ids together.
 * loadData fills the form from an existing address by id. submit validates the fields, then adds
 * or updates the address and sets the success flag when the request succeeds.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.ProvinceEntity
import com.quatetix.qingbeisen.http.request.AddMemberAddressReq
import com.quatetix.qingbeisen.http.request.GetMemberAddressByIdReq
import com.quatetix.qingbeisen.utils.DataConverter
import com.quatetix.qingbeisen.utils.JsonUtils
import com.quatetix.qingbeisen.utils.StringUtils
import com.squareup.moshi.Types

class AddAddressViewModel : BaseViewModel() {
    private val _buttonEnabled = mutableStateOf(false)
    val buttonEnabled: State<Boolean> get() = _buttonEnabled
    private val _name = mutableStateOf("")
    val name: State<String> get() = _name
    fun setName(value: String) {
        _name.value = value
        checkInput()
    }

    private val _phone = mutableStateOf("")
    val phone: State<String> get() = _phone
    fun setPhone(value: String) {
        _phone.value = value
        checkInput()
    }

    private val _address = mutableStateOf("")
    val address: State<String> get() = _address
    fun setAddress(value: String) {
        _address.value = value
        checkInput()
    }

    private val _isDefault = mutableStateOf(false)
    val isDefault: State<Boolean> get() = _isDefault
    fun setDefault(value: Boolean) {
        _isDefault.value = value
        checkInput()
    }

    private val provinceList = mutableStateListOf<ProvinceEntity>()
    fun getProvinceList(): SnapshotStateList<ProvinceEntity> {
        return provinceList
    }

    /**
     * Parallel lists indexed alike: first holds province names, second[i] holds the city names of
     * province i, and third[i][j] holds the area names of city j in province i.
     */
    private val provinceNameList =
        mutableStateOf(
            Triple<
                List<String>,
                    MutableList<MutableList<String>>,
                    MutableList<MutableList<MutableList<String>>>>(
                mutableListOf(), mutableListOf(), mutableListOf()
            )
        )
    fun getProvinceNameList(): MutableState<Triple<List<String>, MutableList<MutableList<String>>, MutableList<MutableList<MutableList<String>>>>> {
        return provinceNameList
    }

    private val success = mutableStateOf(false)
    fun getSuccess(): MutableState<Boolean> {
        return success
    }


    /**
     * Name and id triples are written only together in setProvince, so a non-null id implies
     * non-null names, which submit relies on for its non-null assertions.
     */
    private val _selectedProvince = mutableStateOf<Triple<String, String, String>?>(null)
    val selectedProvince: State<Triple<String, String, String>?> get() = _selectedProvince
    fun setProvince(name: Triple<String, String, String>, id: Triple<String, String, String>) {
        _selectedProvince.value = name
        _selectedProvinceId.value = id
        checkInput()
    }

    private val _selectedProvinceId = mutableStateOf<Triple<String, String, String>?>(null)
    /**
     * A null parse result adds nothing, and malformed JSON makes the Moshi adapter throw. Each
     * call appends to provinceList, so a second call duplicates entries, while the name lists are
     * rebuilt from the whole list. Example: one province with two cities gives provinceName of
     * size 1, and cityName[0] and stateName[0] each of size 2.
     */
    fun loadProvince(json: String) {
        val listType = Types.newParameterizedType(List::class.java, ProvinceEntity::class.java)
        provinceList.addAll(
            JsonUtils.moshi.adapter<List<ProvinceEntity>>(
                listType
            ).fromJson(json) ?: emptyList()
        )
        val provinceName = mutableListOf<String>()
        val cityName = mutableListOf<MutableList<String>>()
        val stateName = mutableListOf<MutableList<MutableList<String>>>()

        for (province in provinceList) {
            provinceName.add(province.provinceName)
            val city = mutableListOf<String>()
            val stateWithinCity = mutableListOf<MutableList<String>>()

            for (cityValue in province.region) {
                city.add(cityValue.cityName)
                val states = cityValue.state.map { it.areaName }
                stateWithinCity.add(states.toMutableList())
            }
            cityName.add(city)
            stateName.add(stateWithinCity)
        }
        provinceNameList.value = Triple(provinceName, cityName, stateName)
        checkInput()
    }

    /**
     * A null id creates a new address, and any other value updates that address. Checks run in the
     * order name, phone, region, address, and only the first failing check shows its message
     * before returning. Unlike checkInput, the phone is checked here only for emptiness.
     */
    fun submit(id: String?) {
        if (name.value.isEmpty()) {
            showToast("收货人不能为空")
            return
        }
        if (phone.value.isEmpty()) {
            showToast("手机号不能为空")
            return
        }
        if (_selectedProvinceId.value == null) {
            showToast("所在地区不能为空")
            return
        }
        if (address.value.isEmpty()) {
            showToast("详细地址不能为空")
            return
        }
        showLoading()
        // Region ids and names are sent as province, city and area pairs, and the default flag is
        // converted to a number through DataConverter.intValue.
        request(
            request = {
                val req = AddMemberAddressReq(
                    id, name.value, phone.value,
                    _selectedProvinceId.value!!.first, _selectedProvince.value!!.first,
                    _selectedProvinceId.value!!.second, _selectedProvince.value!!.second,
                    _selectedProvinceId.value!!.third, _selectedProvince.value!!.third,
                    _address.value, DataConverter.intValue(_isDefault.value)
                )
                if (id == null) {
                    api.addMemberAddress(req)
                } else {
                    api.updateMemberAddress(req)
                }
            },
            onSuccess = {
                getSuccess().value = true
            },
            onError = {
                showToast(it.e.message())
            },
            onFinally = {
                dismissLoading()
            }
        )
    }

    /**
     * The button is enabled only when the name and address are non-empty, the phone passes
     * StringUtils.checkPhoneNumber, and a region id has been chosen.
     */
    private fun checkInput() {
        _buttonEnabled.value =
            name.value.isNotEmpty() && StringUtils.checkPhoneNumber(phone.value) && _selectedProvinceId.value != null
                    && address.value.isNotEmpty()
    }

    /**
     * Every setter it calls re-runs checkInput, so the button state matches the loaded values.
     * Null text fields become empty strings.
     */
    fun loadData(id: String) {
        showLoading()
        request(
            request = {
                api.getMemberAddressById(
                    GetMemberAddressByIdReq(id)
                )
            },
            onSuccess = {
                it.res.apply {
                    setName(name ?: "")
                    setPhone(mobile ?: "")
                    // The region is applied only if all six names and ids are non-empty, otherwise
                    // any earlier selection is left unchanged.
                    if (!provinceName.isNullOrEmpty() && !cityName.isNullOrEmpty() && !regionName.isNullOrEmpty()
                        && !provinceId.isNullOrEmpty() && !cityId.isNullOrEmpty() && !regionId.isNullOrEmpty()
                    ) {
                        val provinceNameTriple = Triple(provinceName!!, cityName!!, regionName!!)
                        val provinceIdTriple = Triple(provinceId!!, cityId!!, regionId!!)
                        setProvince(provinceNameTriple, provinceIdTriple)
                    }
                    setAddress(address ?: "")
                    setDefault(DataConverter.boolValue(isDefault))
                }
            },
            onError = {
                showToast(it.e.message())
            },
            onFinally = {
                dismissLoading()
            }
        )
    }
}
