/*
 * Shows the member's invoice applications as a paged list of cards. InvoiceRecord collects the
 * view model's paging flow and hands the items to ListView, which draws each loaded entry with
 * InvoiceRecordItem. Each card is a fixed-size ConstraintLayout over a background image. The
 * invoice head, the tax or ID number, a status badge, the price and the apply time are placed by
 * references to one another and to the card edges. The preview wraps an empty theme.
 */
package com.quatetix.qingbeisen.ui.pages.invoice

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems

import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.entity.GetMemberInvoiceLogPageEntity
import com.quatetix.qingbeisen.ui.components.ListView
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorPriceRed
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.utils.MoneyUtils.formatMoney
import com.quatetix.qingbeisen.utils.NullSafeUtils.nullSafe
import com.quatetix.qingbeisen.viewmodel.InvoiceRecordViewModel

@Composable
fun InvoiceRecord(
    viewModel: InvoiceRecordViewModel = viewModel()
) {
    // collectAsLazyPagingItems turns the flow into state that recomposes whenever a page loads or
    // refreshes. Reading items by index also tells Paging which positions are visible, so further
    // pages can be fetched.
    val listView = viewModel.pagingDataFlow.collectAsLazyPagingItems()
    ListView(
        modifier = Modifier.fillMaxWidth(),
        lazyPagingItems = listView,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        contentPadding = PaddingValues(vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = { lazyPagingItems ->
            items(count = lazyPagingItems.itemCount) { index ->
                val item = lazyPagingItems[index]
                // A slot can be null while its page is not loaded yet (a placeholder). Such slots
                // draw nothing, so they take no height in the list.
                if (item != null) {
                    InvoiceRecordItem(item)
                }
            }
        })
}

@Composable
fun InvoiceRecordItem(item: GetMemberInvoiceLogPageEntity) {
    // The card is 345 by 122.5 dp. The background image is scaled to fill the width, and all
    // children are positioned on top of it.
    ConstraintLayout(
        modifier = Modifier
            .width(345.dp)
            .height(122.5.dp)
            .paint(
                painter = painterResource(id = R.drawable.bg_invoice_record_item),
                contentScale = ContentScale.FillWidth
            )
    ) {
        // Status is tied to time as well as to title. The badge's end follows the time text's end,
        // which sits 20 dp from the card's right edge, so the badge and the date share one right
        // edge.
        val (
            title, price, time, status, number
        ) = createRefs()
        Text(
            text = item.invoiceHead.nullSafe(),
            style = TextStyle(
                fontSize = 15.sp,
                color = color333333
            ),
            modifier = Modifier.constrainAs(
                ref = title,
                constrainBlock = {
                    top.linkTo(parent.top, 15.dp)
                    start.linkTo(parent.start, 20.dp)
                }
            )
        )
        // Only invoiceType 2 gets the ID-number label. Every other value, null included, gets the
        // tax-number label.
        Text(
            text = (if (item.invoiceType != 2) "税号：" else "身份证号：") + item.taxNumber,
            style = TextStyle(
                fontSize = 15.sp,
                color = color333333
            ),
            modifier = Modifier.constrainAs(
                ref = number,
                constrainBlock = {
                    top.linkTo(title.bottom, 10.dp)
                    start.linkTo(title.start)
                }
            )
        )
        // Status 0 and -1 both use the red color, and 1 uses the theme color. Any other value, or
        // null, gives an empty label inside a red outline, so an empty pill is drawn.
        val (statusTip, tipColor) = when (item.state) {
            0 -> "申请中" to colorPriceRed
            1 -> "已完成" to colorTheme
            -1 -> "未通过" to colorPriceRed
            else -> "" to colorPriceRed
        }
        // The border is drawn before the padding, so the outline surrounds the padded area. For
        // example, 12 sp text gains 8 dp on each side and 3 dp above and below inside the pill.
        Box(
            modifier = Modifier
                .border(0.5.dp, tipColor, CircleShape)
                .padding(horizontal = 8.dp, vertical = 3.dp)
                .constrainAs(
                    ref = status,
                    constrainBlock = {
                        top.linkTo(title.top)
                        bottom.linkTo(title.bottom)
                        end.linkTo(time.end)
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = statusTip,
                style = TextStyle(
                    fontSize = 12.sp,
                    color = tipColor
                )
            )
        }
        // The price is pinned 10 dp above the card's bottom and lines up with the title's left
        // edge. The value is formatted with formatMoney only when orderPrice is not null.
        Text(
            text = "¥${item.orderPrice?.formatMoney()}",
            style = TextStyle(
                fontSize = 14.sp,
                color = color333333,
                fontWeight = FontWeight.Bold
            ),
            modifier = Modifier.constrainAs(
                ref = price,
                constrainBlock = {
                    bottom.linkTo(parent.bottom, 10.dp)
                    start.linkTo(title.start)
                }
            )
        )
        // Top and bottom are both linked to the price, so the time is centred vertically on the
        // price row. applyTime is shown exactly as stored, with no date formatting.
        Text(
            text = "${item.applyTime}",
            style = TextStyle(
                fontSize = 12.sp,
                color = color999999,
                fontWeight = FontWeight.Bold
            ),
            modifier = Modifier.constrainAs(
                ref = time,
                constrainBlock = {
                    top.linkTo(price.top)
                    bottom.linkTo(price.bottom)
                    end.linkTo(parent.end, 20.dp)
                }
            )
        )
    }
}

@Preview
@Composable
fun InvoiceRecordPreview(){
    // The theme block has no content, so the preview draws an empty surface.
    QingbeisenTheme {
    }
}
