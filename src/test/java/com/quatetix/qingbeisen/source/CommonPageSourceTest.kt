/*
 * Tests CommonPageSource through a NumberSource whose page p holds the numbers from (p - 1) *
 * pageSize up to total. A full page yields a nextKey of p + 1, a short page ends paging, and page
 * 1 has no prevKey. An exception from request becomes LoadResult.Error.
 */
package com.quatetix.qingbeisen.source

import androidx.paging.PagingSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CommonPageSourceTest {
    /** Serves [total] numbers in pages of [pageSize]; page numbers start at 1. */
    private class NumberSource(pageSize: Int, private val total: Int) : CommonPageSource<Int>(pageSize) {
        override suspend fun request(page: Int): List<Int> {
            // Only the error test asks for a negative page.
            if (page < 0) throw IllegalStateException("boom")
            // Page 3 with pageSize 10 starts at 20; minOf caps the end at total, so with 25 the
            // page holds 20 to 24.
            val from = (page - 1) * pageSize
            return (from until minOf(from + pageSize, total)).toList()
        }
    }

    private fun load(source: CommonPageSource<Int>, key: Int?) = runBlocking {
        // Refresh with loadSize 10 and no placeholders; a null key loads page 1, as the first
        // test's data 0 to 9 shows.
        source.load(PagingSource.LoadParams.Refresh(key, 10, false))
    }

    @Test
    fun fullPageAsksForNextAndShortPageStops() {
        val source = NumberSource(pageSize = 10, total = 25)
        val first = load(source, null) as PagingSource.LoadResult.Page
        assertEquals((0 until 10).toList(), first.data)
        assertNull(first.prevKey)
        assertEquals(2, first.nextKey)

        // Five items are fewer than pageSize 10, so nextKey is null, while prevKey is 3 - 1.
        val last = load(source, 3) as PagingSource.LoadResult.Page
        assertEquals((20 until 25).toList(), last.data)
        assertEquals(2, last.prevKey)
        assertNull(last.nextKey)
    }

    @Test
    fun failedRequestBecomesErrorResult() {
        assertTrue(load(NumberSource(10, 5), -1) is PagingSource.LoadResult.Error)
    }
}
