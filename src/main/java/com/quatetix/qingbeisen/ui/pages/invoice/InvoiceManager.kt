/*
 * Renders an invoice management screen with a themed top bar, a three-tab header and a panel area
 * below it. One remembered integer, headPosition, drives both halves. Each InvoiceHeadItem reads
 * it to draw its selected look and writes it when tapped, and a `when` on the same value picks
 * InvoiceTitle, InvoiceRecord or AddInvoice. AddInvoice also gets a callback that writes 0 back,
 * so it can return the screen to the first tab.
 */
package com.quatetix.qingbeisen.ui.pages.invoice

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.viewmodel.InvoiceManagerViewModel

@Composable
fun InvoiceManager(
    modifier: Modifier = Modifier,
    model: InvoiceManagerViewModel = viewModel(),
) {
    // Only 0, 1 or 2 are ever written. Because this uses remember and not rememberSaveable, the
    // value returns to 0 whenever InvoiceManager leaves composition or the activity is recreated.
    var headPosition by remember { mutableIntStateOf(0) }
    // The controller comes from a composition local, so an ancestor must provide it. Its only use
    // here is popping the back stack from the top bar's back icon.
    val controller = NavCompositionLocal.LocalNavController.current
    CustomScaffold(
        modifier = modifier, topBar = {
            CenterTopBar(
                "发票管理",
                navigationIcon = R.drawable.ic_topbar_back_white,
                colors = CenterTopBarDefaults.themeColors(), onClickBackListener = {
                    controller.popBackStack()
                }
            )
        }, viewModel = model
    ) {
        // Box draws its children in order, so the 66dp coloured band sits underneath the column.
        // The column starts 20dp down and its header is 93dp tall, so the band covers the top 46dp
        // of the header (66 − 20) and the header reads as part of the top bar.
        Box(
            modifier = Modifier.navigationBarsPadding(), contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(66.dp)
                    .clip(RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp))
                    .background(colorTheme)
            )
            Column(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxSize()
            ) {
                // Bottom alignment keeps the three items against the lower edge of the background
                // image, which is scaled to the full row width.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .fillMaxWidth()
                        .height(93.dp)
                        .paint(
                            painterResource(R.drawable.bg_invoice_head),
                            contentScale = ContentScale.FillWidth
                        ),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // All three items take weight(1f), so each gets one third of the row width
                    // left after the 15dp side padding.
                    InvoiceHeadItem(
                        R.drawable.ic_invoice_title,
                        "发票抬头",
                        selected = headPosition == 0,
                        onClick = { headPosition = 0 }
                    )
                    InvoiceHeadItem(
                        R.drawable.ic_invoice_record,
                        "申请记录",
                        selected = headPosition == 1,
                        onClick = { headPosition = 1 }
                    )
                    InvoiceHeadItem(
                        R.drawable.ic_add_invoice,
                        "添加抬头",
                        selected = headPosition == 2,
                        onClick = { headPosition = 2 }
                    )
                }
                Box(
                    modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter
                ) {
                    // The `when` has no else branch, so any value outside 0 to 2 would leave the
                    // panel area empty. Only the three tab lambdas and the AddInvoice callback
                    // change headPosition.
                    when (headPosition) {
                        0 -> InvoiceTitle()
                        1 -> InvoiceRecord()
                        // The trailing lambda sets the index back to 0. Whenever AddInvoice calls
                        // it, the panel switches to InvoiceTitle and the first tab becomes
                        // selected.
                        2 -> AddInvoice {
                            headPosition = 0
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun RowScope.InvoiceHeadItem(
    icon: Int, name: String, selected: Boolean, onClick: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .clickable(enabled = onClick != null, onClick = { onClick?.invoke() }),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 20.dp, bottom = 10.dp)
                .size(30.dp)
        )
        Text(
            text = name,
            color = color333333,
            fontSize = 15.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
        // The fixed 20dp box reserves room for the indicator in every cell. Selected and
        // unselected items therefore keep the same height, and toggling the bar does not move the
        // icon or label.
        Box(modifier = Modifier.height(20.dp)) {
            if (selected) {
                Box(
                    modifier = Modifier
                        .height(3.dp)
                        .width(21.dp)
                        .clip(RoundedCornerShape(1.5.dp))
                        .background(colorTheme)
                        .align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * The preview calls InvoiceManager with its default viewModel() and the LocalNavController
 * composition local, both resolved in the preview environment.
 */
@Preview
@Composable
fun InvoiceManagerPreview() {
    QingbeisenTheme {
        InvoiceManager()
    }
}
