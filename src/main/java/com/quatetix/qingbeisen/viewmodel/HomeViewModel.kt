/*
 * Holds the home screen state: one website-info request fills a set of observable lists, and a
 * paged study list follows the chosen city and tab. load() clears isFirst, turns the refresh flag
 * on and passes the request and its callbacks to request() from the base class. Its success
 * callback copies each list out of the response. The pager builds a new StudyListSource each time
 * Paging asks for one, and cachedIn keeps loaded pages in viewModelScope for as long as the
 * ViewModel lives.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.quatetix.qingbeisen.base.BaseViewModel
import com.quatetix.qingbeisen.entity.AdEntity
import com.quatetix.qingbeisen.entity.FeatureEntity
import com.quatetix.qingbeisen.entity.HomeCityEntity
import com.quatetix.qingbeisen.entity.NewsEntity
import com.quatetix.qingbeisen.entity.ProductListEntity
import com.quatetix.qingbeisen.entity.ProfessorEntity
import com.quatetix.qingbeisen.entity.StudyListEntity
import com.quatetix.qingbeisen.source.StudyListSource

class HomeViewModel : BaseViewModel() {
    val cityId = mutableStateOf<String?>(null)
    val cityList = mutableStateOf<List<HomeCityEntity>>(ArrayList())
    val adList = mutableStateOf<List<AdEntity>>(ArrayList())
    val featureList = mutableStateOf<List<FeatureEntity>>(ArrayList())
    val newsList = mutableStateOf<List<NewsEntity>>(ArrayList())
    val statList = mutableStateOf<List<FeatureEntity>>(ArrayList())
    val routeList = mutableStateOf<List<NewsEntity>>(ArrayList())
    val caseList = mutableStateOf<List<NewsEntity>>(ArrayList())
    val professorList = mutableStateOf<List<ProfessorEntity>>(ArrayList())
    val studyList = mutableStateOf<List<StudyListEntity>>(ArrayList())
    val productList = mutableStateOf<List<ProductListEntity>>(ArrayList())
    /**
     * load() sets this to false, and nothing in this class sets it back to true.
     */
    var isFirst = true


    /**
     * Keeping the LazyListState here lets the list's scroll position outlive the composable that
     * shows it.
     */
    val lazyListState = mutableStateOf(LazyListState())

    val tabSelectedPosition = mutableIntStateOf(value = 0)


    /**
     * The refresh flag goes on before the request starts, and the last callback turns it off
     * again.
     */
    fun load() {
        isFirst = false
        setRefresh(true)
        request(
            {
                api.getWebSiteInfo()
            },
            {
                // A null field in the response becomes an empty list, so observers never get null.
                // studyList is filled from subjectInfoList and adList from advertisingList.
                cityList.value = it.res.cityList ?: emptyList()
                adList.value = it.res.advertisingList ?: emptyList()
                featureList.value = it.res.featureList ?: emptyList()
                newsList.value = it.res.newsList ?: emptyList()
                statList.value = it.res.statList ?: emptyList()
                routeList.value = it.res.routeList ?: emptyList()
                caseList.value = it.res.caseList ?: emptyList()
                professorList.value = it.res.professorList ?: emptyList()
                studyList.value = it.res.subjectInfoList ?: emptyList()
                productList.value = it.res.productList ?: emptyList()


            },
            {
                showToast(it.e.message())
            },
            {
                setRefresh(false)
            }
        )
    }

    /**
     * With placeholders off, the flow carries only loaded items and no null slots for unloaded
     * ones.
     */
    private val pagingConfig = PagingConfig(
        pageSize = 10,
        enablePlaceholders = false
    )


    // Tab position 0/1/2 maps to category code "1"/"2"/"3"
    var pagingDataFlow = Pager(pagingConfig, pagingSourceFactory = {
        StudyListSource(
            api, 10, null, null, null,
            cityId.value,
            null,
            when (tabSelectedPosition.intValue) {
                // cityId and the tab are read only when Paging calls the factory, so a new city or
                // tab shows up only after the current source is invalidated or refreshed. For
                // example, position 2 sends "3" and any position above 2 sends null.
                0 -> "1"
                1 -> "2"
                2 -> "3"
                else -> null
            }
        )
    }, initialKey = null).flow.cachedIn(viewModelScope)
}
