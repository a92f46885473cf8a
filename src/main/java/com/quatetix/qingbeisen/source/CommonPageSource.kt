package com.quatetix.qingbeisen.source

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.quatetix.qingbeisen.base.BaseSource

abstract class CommonPageSource<T:Any>(val pageSize : Int):BaseSource<Int,T>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        // The initial load has no key, so paging starts at page 1. Pages are 1-based.
        val page=params.key?:1
        return try {
            val result=request(page)
            // A full page means there may be more to load
            LoadResult.Page(
                result,
                if(page==1) null else page-1,
                if(result.size >= pageSize) page+1 else null,
            )
        }catch (e: Exception){
            // Any exception from request, a failed call included, becomes an error result rather
            // than propagating.
            LoadResult.Error(e)
        }
    }

    protected abstract suspend fun request(page: Int): List<T>

    // Refreshing always restarts from the first page
    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        return  1
    }
}
