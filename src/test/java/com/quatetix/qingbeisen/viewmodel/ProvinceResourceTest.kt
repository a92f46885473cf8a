/*
 * Loads R.raw.province through AddAddressViewModel.loadProvince. It then checks that the parsed
 * province tree and the three name lists from getProvinceNameList agree position by position. It
 * also checks that every province has cities, every city has areas, and the region codes nest.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.quatetix.qingbeisen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The region picker of J26 reads R.raw.province: three levels, each non-empty, names and ids aligned. */
@RunWith(RobolectricTestRunner::class)
class ProvinceResourceTest {

    @Test
    fun provinceFileLoadsIntoThreeAlignedLevels() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val model = AddAddressViewModel()
        // The whole raw file is read as one string before parsing. use closes the reader even if
        // loading throws.
        context.resources.openRawResource(R.raw.province).bufferedReader().use { model.loadProvince(it.readText()) }

        val provinces = model.getProvinceList()
        // The three lists are indexed by province, then by province and city, mirroring the tree.
        val (provinceNames, cityNames, areaNames) = model.getProvinceNameList().value
        // At least three provinces are required, so a file that is nearly empty still fails.
        assertTrue(provinces.size >= 3)
        assertEquals(provinces.map { it.provinceName }, provinceNames)
        provinces.forEachIndexed { i, province ->
            assertTrue(province.region.isNotEmpty())
            assertEquals(province.region.map { it.cityName }, cityNames[i])
            province.region.forEachIndexed { j, city ->
                assertTrue(city.state.isNotEmpty())
                assertEquals(city.state.map { it.areaName }, areaNames[i][j])
                // region codes nest: area 440104 lies in city 440100 of province 440000
                assertEquals(province.provinceId.take(2), city.cityId.take(2))
                city.state.forEach { assertEquals(city.cityId.take(4), it.areaId.take(4)) }
            }
        }
    }
}
