/*
 * Presents a payment sheet with a close button, the amount after a yuan sign, a list of payment
 * methods with radio markers, and a confirm button. The chosen method is tracked locally as a list
 * position starting at 0. PaymentItem reports taps back to update that position, and confirming
 * hands the entity at that position to onClick. While payList is empty, a spinner fills the list
 * area in place of the methods.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.entity.PayTypeListEntity
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color666666
import com.quatetix.qingbeisen.utils.MoneyUtils
import androidx.compose.foundation.layout.width
import com.quatetix.qingbeisen.NavPreview

@Composable
fun PayList(
    modifier: Modifier = Modifier,
    price: Double? = 0.0,
    payList: List<PayTypeListEntity> = arrayListOf(),
    onDismissRequest: () -> Unit = {},
    onClick: (PayTypeListEntity) -> Unit
) {
    // Holds a position, not an entity, so the first method starts preselected. If payList changes,
    // the same position is kept, whatever entity now sits there.
    var selected by remember { mutableIntStateOf(0) }
    // Content is aligned to the bottom, so when the modifier gives a taller area, as with the
    // preview's 667 dp, the sheet sits at its lower edge.
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //关闭按钮
            Image(
                painter = painterResource(id = R.drawable.ic_dialog_close_gray), contentDescription = null, modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .padding(top = 20.dp)
                    .size(20.dp)
                    .align(Alignment.End)
                    .clickable(onClick = onDismissRequest)
            )

            //价格
            Text(buildAnnotatedString {
                // The currency sign is drawn at 14 sp next to a 30 sp amount that MoneyUtils
                // formats, both in the same colour.
                withStyle(style = SpanStyle(color333333, fontSize = 14.sp)) {
                    append("¥")
                }
                withStyle(style = SpanStyle(color333333, fontSize = 30.sp)) {
                    append(price?.let { MoneyUtils.formatMoney(it) })
                }
            }, modifier = Modifier.align(Alignment.CenterHorizontally))

            //请选择支付方式
            Text(
                text = "请选择支付方式",
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 40.dp),
                style = TextStyle(
                    color = color333333,
                    fontSize = 16.sp
                )
            )

            //支付方式列表
            Column(
                modifier = Modifier.padding(horizontal = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An empty list shows a 200 dp spinner, which treats it as still loading rather
                // than as having no methods.
                if (payList.isNotEmpty()) {
                    // A row is marked selected when its index equals the remembered position, and
                    // a tap stores that index. Null names and icon URLs are shown as empty
                    // strings, and a divider follows every row, including the last.
                    payList.forEachIndexed { index, payTypeListEntity ->
                        PaymentItem(payTypeListEntity.payName ?: "", payTypeListEntity.imageUrl ?: "", selected == index) { selected = index }
                        Divider()
                    }
                } else {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp), contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }

                }
            }

            // getOrNull makes the tap do nothing when the list is empty or the remembered position
            // is past its end, for example position 0 with no methods loaded yet.
            BigButton(
                content = "确认支付", onClick = { payList.getOrNull(selected)?.let(onClick) }, modifier = Modifier
                    .padding(top = 60.dp, bottom = 46.dp)
            )
        }
    }

}

/**
 * Draws one 60 dp payment row: a 30 dp remote icon, the name in the remaining width, and a 15 dp
 * radio image chosen by selected. The whole row is clickable.
 */
@Composable
fun PaymentItem(name: String, icon: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .clickable { onClick() }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        ImageView(
            modifier = Modifier.size(30.dp),
            url = icon
        )
        Text(
            text = name, modifier = Modifier
                .weight(1f)
                .padding(horizontal = 10.dp), style = TextStyle(
                color = color666666, fontSize = 16.sp
            )
        )
        Image(
            painter = painterResource(id = if (selected) R.drawable.ic_radio_on_green else R.drawable.ic_radio_off), contentDescription = null, Modifier.size(15.dp)
        )
    }
}

@Preview
@Composable
fun PayListPreview() {
    NavPreview {
        // payList is empty, so the preview shows the loading spinner in place of the methods.
        PayList(
            modifier = Modifier
                .width(width = 375.dp)
                .height(height = 667.dp),
            price = 100.0,
            payList = mutableListOf(),
            onClick = {}
        )
    }
}
