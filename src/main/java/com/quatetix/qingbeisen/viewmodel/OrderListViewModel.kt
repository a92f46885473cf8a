/*
 * Holds the order list tab definitions and the selected tab. A factory seeds the selection from a
 * constructor argument.
 */
package com.quatetix.qingbeisen.viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.quatetix.qingbeisen.base.BaseViewModel

class OrderListViewModel(defaultPosition: Int) : BaseViewModel() {


    /**
     * Each entry holds a display label, a key and a nullable number, and only the first tab
     * carries null.
     */
    val tabItems = arrayOf(
        Triple("全部", "all", null),
        Triple("待付款", "pending", 0),
        Triple("已完成", "completed", 4),
        Triple("退款/售后", "refund", 6)
    )

    /**
     * Nothing checks defaultPosition, so callers must pass an index from 0 to 3 to stay within
     * tabItems.
     */
    val currentPosition = mutableIntStateOf(defaultPosition);

    companion object {
        class ViewModelFactory(private val defaultPosition: Int) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(OrderListViewModel::class.java)) {
                    return OrderListViewModel(defaultPosition) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
