/*
 * Shows a paged list of saved shipping addresses as cards, with a button below for adding a new
 * one. AddressManagerPage collects the view model's paging flow, draws each loaded entry with
 * AddressItem, and sends edit and add taps to navigation routes. Deleting takes two steps: the
 * trash icon only stores the address id in local state, which opens a confirmation dialog.
 * Confirming passes that id to the view model's delete, and confirming, cancelling or dismissing
 * all clear it. The preview draws only an empty theme.
 */
package com.quatetix.qingbeisen.ui.pages.address

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.quatetix.qingbeisen.LocalDialogContentWidth
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.ui.components.BigButton
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.ListView
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.colorFE
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.ui.theme.colorUnderTheme
import com.quatetix.qingbeisen.utils.DataConverter
import com.quatetix.qingbeisen.viewmodel.AddressListViewModel

/**
 * The view model comes from viewModel() unless the caller passes one, and it is handed to the
 * scaffold, the list and the delete action, so all three use the same instance.
 */
@Composable
fun AddressManagerPage(
    modifier: Modifier = Modifier,
    model: AddressListViewModel = viewModel<AddressListViewModel>()
) {
    val navController = NavCompositionLocal.LocalNavController.current
    CustomScaffold(
        modifier,
        topBar = { CenterTopBar(title = "地址管理", colors = CenterTopBarDefaults.whiteColors()) { navController.popBackStack() } },
        viewModel = model,
    ) { innerPadding ->
        var deleteId by remember { mutableStateOf<String?>(null) }
        // The list gets weight(1F), so it takes all the height the add button leaves and the
        // button stays pinned below it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding)
        ) {
            // Pages are loaded through the returned lazy items as the list scrolls, and the list
            // recomposes when new pages arrive.
            val addressList = model.pagingDataFlow.collectAsLazyPagingItems()
            // Each item is keyed by its address id, so rows keep their identity when pages load or
            // an entry is deleted.
            ListView(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1F),
                lazyPagingItems = addressList,
                verticalArrangement = Arrangement.spacedBy(15.dp),
                contentPadding = PaddingValues(15.dp),
                viewModel = model,
            ) { lazyPagingItems ->
                items(lazyPagingItems.itemCount, key = { lazyPagingItems[it]!!.id }) { i ->
                    val address = lazyPagingItems[i]
                    // An entry that is not loaded yet is null, so it draws with empty strings and
                    // no default tag. The raw isDefault value goes through
                    // DataConverter.boolValue, and a missing value counts as false.
                    AddressItem(
                        address?.name.orEmpty(),
                        address?.mobile.orEmpty(),
                        address?.completeAddress.orEmpty(),
                        isDefault = address?.isDefault?.let { DataConverter.boolValue(it) } ?: false,
                        onDelete = { deleteId = address?.id },
                        onEdit = {
                            RoutePath.simpleNavigate(navController, RoutePath.EDIT_ADDRESS(address?.id))
                        }
                    )
                }
            }

            // The add route is a plain string here, while editing builds its route with
            // EDIT_ADDRESS. The bottom padding is applied before navigationBarsPadding, so the
            // 40dp gap is measured above the system navigation bar.
            BigButton(
                onClick = { RoutePath.simpleNavigate(navController, "address/add") },
                modifier = Modifier
                    .padding(bottom = 40.dp)
                    .navigationBarsPadding(),
                content = "+ 添加收货地址"
            )
        }
        // deleteId drives the dialog: any non-null id shows it, and setting it back to null hides
        // it.
        if (deleteId != null) {
            // Confirm reads deleteId once with also and then clears it, so delete runs at most
            // once for each dialog.
            AlertDialog(
                onDismissRequest = { deleteId = null },
                modifier = LocalDialogContentWidth.current,
                backgroundColor = Color.White,
                confirmButton = {
                    TextButton(onClick = {
                        deleteId?.also { model.delete(it) }
                        deleteId = null
                    }) {
                        Text(text = "确认", color = Color.Black)
                    }
                },
                dismissButton = {
                    TextButton(onClick = {
                        deleteId = null
                    }) {
                        Text(text = "取消", color = Color.Black)
                    }
                },
                title = {
                    Text(text = "删除收货地址", fontSize = 16.sp, color = Color.Black)
                }
            )
        }
    }
}

/**
 * A stateless card with no state of its own: all data comes in as parameters, and the two icons
 * only call back to the page.
 */
@Composable
private fun AddressItem(
    name: String,
    phone: String,
    address: String,
    isDefault: Boolean,
    onDelete: () -> Unit,
    onEdit: () -> Unit
) {
    // The height is fixed at 116dp. The row is clipped before the white background is drawn, so
    // the fill follows the 8dp rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(116.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 36dp circular badge that holds the first character of the name.
        Box(
            modifier = Modifier
                .padding(start = 9.dp, end = 16.dp)
                .size(36.dp)
                .clip(CircleShape)
                .border(1.dp, color = colorTheme, CircleShape)
                .background(colorUnderTheme)
        ) {
            // take(1) of an empty name gives an empty string, so an unloaded entry shows a blank
            // badge.
            Text(
                text = name.take(1),
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = colorTheme,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                )
            )
        }
        // The column takes whatever width the badge leaves. It fills the card height inside 15dp
        // of vertical padding, giving 86dp for the name row, the address and the icon row.
        Column(
            modifier = Modifier
                .weight(1F)
                .padding(vertical = 15.dp)
                .fillMaxHeight()
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(text = name, style = TextStyle(color = color333333, fontSize = 15.sp))
                Text(text = phone, style = TextStyle(color = color999999, fontSize = 12.sp))
            }
            // weight(1F) lets the address fill the space between the name row and the icon row.
            // The text is cut to two lines with an ellipsis, and the 15sp line height keeps those
            // two 14sp lines close together.
            Text(
                text = address, modifier = Modifier
                    .weight(1F)
                    .padding(end = 50.dp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    color = color333333, fontSize = 14.sp, textAlign = TextAlign.Justify,
                    lineHeight = 15.sp,
                )
            )
            Row(
                modifier = Modifier.padding(end = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The tag is added only for the default address. The spacer that follows still
                // pushes the icons to the right when there is no tag.
                if(isDefault) {
                    Text(
                        text = "默认地址",
                        modifier = Modifier
                            .background(colorTheme)
                            .clip(RoundedCornerShape(2.dp))
                            .padding(horizontal = 6.dp, vertical = 3.dp),
                        style = TextStyle(color = colorFE, fontSize = 10.sp)
                    )
                }
                Spacer(modifier = Modifier.weight(1F))
                // The delete icon uses the same 16dp size as the edit icon, and its whole area is
                // the tap target that calls onDelete.
                Image(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .clickable {
                            onDelete()
                        }
                )
                Spacer(modifier = Modifier.width(20.dp))
                Image(
                    painter = painterResource(R.drawable.ic_edit),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .clickable {
                            onEdit()
                        }
                )
            }
        }
    }
}

/**
 * The theme wrapper has no content, so this preview renders nothing from the page.
 */
@Preview
@Composable
fun AddressManagerPreview() {
    QingbeisenTheme {

    }
}
