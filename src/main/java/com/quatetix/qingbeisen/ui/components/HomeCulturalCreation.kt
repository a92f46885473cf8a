/*
 * Adds a product recommendation section to a lazy list. The first item is a subtitle header whose
 * click goes to the caller's onClick. Each later item is a padded row of up to two product cards.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quatetix.qingbeisen.entity.ProductListEntity
import com.quatetix.qingbeisen.ui.pages.main.MallItem
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme

/**
 * Each call adds one header item plus ceil(n/2) rows. For example, 5 products give a header and
 * rows of 2, 2 and 1. An empty list adds only the header.
 */
internal fun LazyListScope.homeCulturalCreation(items: List<ProductListEntity>, onClick: () -> Unit) {
    item {
        HomeSubTitle(
            title = "文创产品推荐",
            modifier = Modifier
                .padding(start = 15.dp, top = 15.dp, end = 15.dp),
            onClick = onClick
        )
    }

    // Two products per row
    for (item in items.chunked(2)) {
        // Each chunk becomes its own lazy item, so rows are composed separately as they scroll
        // into view.
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .padding(bottom = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.Top,
            ) {
                for (i in item) {
                    // No weight is applied here, so MallItem decides each card's width inside the
                    // row.
                    MallItem(
                        modifier = Modifier,
                        product = i,
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun HomeCulturalCreationPreview() {
    QingbeisenTheme {

    }
}
