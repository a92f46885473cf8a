/*
 * Renders the product-category page in the Android Studio preview from fixed sample data. A
 * ProductCategoryViewModel built from two literal strings is given a product SuccessState of four
 * top-level ProductChildNodeEntity nodes. It is then passed to ProductCategoryPage along with a
 * sized Modifier and the same two strings. ProductChildNodeEntity serves at both levels: top-level
 * nodes carry a child list, and leaves pass null. setState comes before the page call, so the view
 * model already holds the state when the page is composed.
 */
package com.quatetix.qingbeisen.ui.pages.category

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.quatetix.qingbeisen.entity.ProductChildNodeEntity
import com.quatetix.qingbeisen.ui.pages.category.state.product.SuccessState
import com.quatetix.qingbeisen.viewmodel.ProductCategoryViewModel

/**
 * The canvas size matches the width and height modifiers handed to ProductCategoryPage below, so
 * the page fills the preview frame exactly.
 */
@Preview(showBackground = true, widthDp = 375, heightDp = 872)
@Composable
fun ProductCategoryPreview() {
    // These are the same literals, "1" and "2", that are passed again positionally to
    // ProductCategoryPage below.
    val data = ProductCategoryViewModel("1", "2")
    // There are four top-level nodes with ids "1" to "4". Each holds 24 leaves made of the same
    // six names repeated four times, giving 96 leaves in all and long child lists in every group.
    // Leaves use null rather than an empty list for their children. Every leaf id is "0" except
    // the third leaf under the first node, whose id is "2".
    data.setState(SuccessState(listOf(
        ProductChildNodeEntity("1", "男装", listOf(
            ProductChildNodeEntity("0", "男装", null),
            ProductChildNodeEntity("0", "运动裤", null),
            ProductChildNodeEntity("2", "卫衣", null),
            ProductChildNodeEntity("0", "羊毛衫", null),
            ProductChildNodeEntity("0", "帽子", null),
            ProductChildNodeEntity("0", "针织衫", null),
            ProductChildNodeEntity("0", "男装", null),
            ProductChildNodeEntity("0", "运动裤", null),
            ProductChildNodeEntity("0", "卫衣", null),
            ProductChildNodeEntity("0", "羊毛衫", null),
            ProductChildNodeEntity("0", "帽子", null),
            ProductChildNodeEntity("0", "针织衫", null),
            ProductChildNodeEntity("0", "男装", null),
            ProductChildNodeEntity("0", "运动裤", null),
            ProductChildNodeEntity("0", "卫衣", null),
            ProductChildNodeEntity("0", "羊毛衫", null),
            ProductChildNodeEntity("0", "帽子", null),
            ProductChildNodeEntity("0", "针织衫", null),
            ProductChildNodeEntity("0", "男装", null),
            ProductChildNodeEntity("0", "运动裤", null),
            ProductChildNodeEntity("0", "卫衣", null),
            ProductChildNodeEntity("0", "羊毛衫", null),
            ProductChildNodeEntity("0", "帽子", null),
            ProductChildNodeEntity("0", "针织衫", null),
        )),
        ProductChildNodeEntity("2", "奢侈品", listOf(
            ProductChildNodeEntity("0", "男装", null),
            ProductChildNodeEntity("0", "运动裤", null),
            ProductChildNodeEntity("0", "卫衣", null),
            ProductChildNodeEntity("0", "羊毛衫", null),
            ProductChildNodeEntity("0", "帽子", null),
            ProductChildNodeEntity("0", "针织衫", null),
            ProductChildNodeEntity("0", "男装", null),
            ProductChildNodeEntity("0", "运动裤", null),
            ProductChildNodeEntity("0", "卫衣", null),
            ProductChildNodeEntity("0", "羊毛衫", null),
            ProductChildNodeEntity("0", "帽子", null),
            ProductChildNodeEntity("0", "针织衫", null),
            ProductChildNodeEntity("0", "男装", null),
            ProductChildNodeEntity("0", "运动裤", null),
            ProductChildNodeEntity("0", "卫衣", null),
            ProductChildNodeEntity("0", "羊毛衫", null),
            ProductChildNodeEntity("0", "帽子", null),
            ProductChildNodeEntity("0", "针织衫", null),
            ProductChildNodeEntity("0", "男装", null),
            ProductChildNodeEntity("0", "运动裤", null),
            ProductChildNodeEntity("0", "卫衣", null),
            ProductChildNodeEntity("0", "羊毛衫", null),
            ProductChildNodeEntity("0", "帽子", null),
            ProductChildNodeEntity("0", "针织衫", null),
            )),
        ProductChildNodeEntity("3", "家居百货", listOf(
            ProductChildNodeEntity("0", "男装", null),
            ProductChildNodeEntity("0", "运动裤", null),
            ProductChildNodeEntity("0", "卫衣", null),
            ProductChildNodeEntity("0", "羊毛衫", null),
            ProductChildNodeEntity("0", "帽子", null),
            ProductChildNodeEntity("0", "针织衫", null),
            ProductChildNodeEntity("0", "男装", null),
            ProductChildNodeEntity("0", "运动裤", null),
            ProductChildNodeEntity("0", "卫衣", null),
            ProductChildNodeEntity("0", "羊毛衫", null),
            ProductChildNodeEntity("0", "帽子", null),
            ProductChildNodeEntity("0", "针织衫", null),
            ProductChildNodeEntity("0", "男装", null),
            ProductChildNodeEntity("0", "运动裤", null),
            ProductChildNodeEntity("0", "卫衣", null),
            ProductChildNodeEntity("0", "羊毛衫", null),
            ProductChildNodeEntity("0", "帽子", null),
            ProductChildNodeEntity("0", "针织衫", null),
            ProductChildNodeEntity("0", "男装", null),
            ProductChildNodeEntity("0", "运动裤", null),
            ProductChildNodeEntity("0", "卫衣", null),
            ProductChildNodeEntity("0", "羊毛衫", null),
            ProductChildNodeEntity("0", "帽子", null),
            ProductChildNodeEntity("0", "针织衫", null),
            )),
        ProductChildNodeEntity("4", "男鞋", listOf(
            ProductChildNodeEntity("0", "男装", null),
            ProductChildNodeEntity("0", "运动裤", null),
            ProductChildNodeEntity("0", "卫衣", null),
            ProductChildNodeEntity("0", "羊毛衫", null),
            ProductChildNodeEntity("0", "帽子", null),
            ProductChildNodeEntity("0", "针织衫", null),
            ProductChildNodeEntity("0", "男装", null),
            ProductChildNodeEntity("0", "运动裤", null),
            ProductChildNodeEntity("0", "卫衣", null),
            ProductChildNodeEntity("0", "羊毛衫", null),
            ProductChildNodeEntity("0", "帽子", null),
            ProductChildNodeEntity("0", "针织衫", null),
            ProductChildNodeEntity("0", "男装", null),
            ProductChildNodeEntity("0", "运动裤", null),
            ProductChildNodeEntity("0", "卫衣", null),
            ProductChildNodeEntity("0", "羊毛衫", null),
            ProductChildNodeEntity("0", "帽子", null),
            ProductChildNodeEntity("0", "针织衫", null),
            ProductChildNodeEntity("0", "男装", null),
            ProductChildNodeEntity("0", "运动裤", null),
            ProductChildNodeEntity("0", "卫衣", null),
            ProductChildNodeEntity("0", "羊毛衫", null),
            ProductChildNodeEntity("0", "帽子", null),
            ProductChildNodeEntity("0", "针织衫", null),
            )),
    )))

    // The arguments are positional: first the sized Modifier, then the two strings also given to
    // the view model, then the view model that holds the sample state. The explicit 375 by 872 dp
    // size keeps the same frame when ProductCategoryThemedPreview, whose @Preview sets no size,
    // calls this function.
    ProductCategoryPage(
        Modifier
            .width(375.dp)
            .height(872.dp),
        "1",
        "2",
        data,
    )
}
