/*
 * A page-count provider that reports the size of the stored image list.
 */
package com.quatetix.qingbeisen.ui.pages.product

private class ProductImagePageCount(private val images: List<String>) : () -> Int {
    override fun invoke() = images.size
}
