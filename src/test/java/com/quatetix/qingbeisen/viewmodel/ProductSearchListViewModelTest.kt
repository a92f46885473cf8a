/*
 * Checks the sort values ProductSearchListViewModel exposes. Recommend starts as desc, and
 * recommend and saleNum clear each other when set. salePrice and score are set independently: true
 * gives desc and false gives asc.
 */
package com.quatetix.qingbeisen.viewmodel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J15 (and J14's chips): the sort values the product list sends. */
@RunWith(RobolectricTestRunner::class)
class ProductSearchListViewModelTest {

    @Test
    fun recommendAndSalesExcludeEachOtherWhilePriceAndScoreToggle() {
        val model = ProductSearchListViewModel("杯")
        assertEquals("desc", model.recommend.value)
        assertNull(model.saleNum.value)

        // Choosing sales replaces the default recommend sort, so recommend must read null
        // afterwards.
        model.setSaleNum(true)
        assertEquals("desc", model.saleNum.value)
        assertNull(model.recommend.value)

        model.setRecommend(true)
        assertEquals("desc", model.recommend.value)
        assertNull(model.saleNum.value)

        model.setSalePrice(true)
        model.setScore(false)
        assertEquals("desc", model.salePrice.value)
        assertEquals("asc", model.score.value)
    }
}
