/*
 * Shows saved invoice titles and lets the user edit one, inside a navigation graph of its own. The
 * list destination collects the title view model's paging flow and draws each entry as a card. A
 * card's edit link navigates to "list/{id}". That screen builds an AddInvoiceViewModel for the id,
 * shows the title and info forms, and offers delete and save. Neither button navigates by itself.
 * The edit screen pops back to the list only once the model's success flag reads true.
 */
package com.quatetix.qingbeisen.ui.pages.invoice

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.paging.compose.collectAsLazyPagingItems
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.entity.InvoiceListEntity
import com.quatetix.qingbeisen.ui.components.ListView
import com.quatetix.qingbeisen.ui.components.LoadingComponent
import com.quatetix.qingbeisen.ui.components.ToastComponent
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorCCCCCC
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.utils.TimeUtils
import com.quatetix.qingbeisen.viewmodel.AddInvoiceViewModel
import com.quatetix.qingbeisen.viewmodel.InvoiceTitleViewModel

@Composable
fun InvoiceTitle(model: InvoiceTitleViewModel = viewModel()) {
    // The controller is created here, not passed in, so this graph stands apart from any outer one
    // and its back stack only moves between "list" and "list/{id}".
    val controller = rememberNavController()
    NavHost(navController = controller, startDestination = "list") {
        composable(route = "list") {
            InvoiceListScreen(model, controller)
        }
        // The id is read as a string argument; if it is absent, an empty string is passed on to
        // the edit screen and from there into the view model factory.
        composable(route = "list/{id}", arguments = listOf(navArgument("id") { type = NavType.StringType })) {
            EditInvoice(controller, it.arguments?.getString("id") ?: "")
        }
    }
}

/**
 * 发票抬头列表: the saved titles, one page of up to 1000; the edit arrow opens "list/{id}".
 */
@Composable
fun InvoiceListScreen(model: InvoiceTitleViewModel, controller: NavHostController) {
    // Collecting here ties the paging flow to this composition, so the list reloads its items from
    // the same model each time the destination is shown.
    val items = model.pagingDataFlow.collectAsLazyPagingItems()
    ListView(
        modifier = Modifier.fillMaxWidth(),
        lazyPagingItems = items,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        contentPadding = PaddingValues(vertical = 20.dp),
        viewModel = model,
    ) { lazyPagingItems ->
        items(count = lazyPagingItems.itemCount) { index ->
            lazyPagingItems[index]?.let { invoice ->
                InvoiceTitleItem(invoice) { controller.navigate("list/${invoice.id}") }
            }
        }
    }
}

@Composable
fun InvoiceTitleItem(invoice: InvoiceListEntity, onClickEdit: () -> Unit) {
    // The card has a fixed 345 by 122.5 dp size, and the background drawable is scaled to fill its
    // width, so the text offsets below are tuned to that artwork.
    ConstraintLayout(
        Modifier
            .width(345.dp)
            .height(122.5.dp)
            .paint(
                painter = painterResource(id = R.drawable.bg_invoice_record_item), contentScale = ContentScale.FillWidth
            )
    ) {
        // Four references: head and date are pinned to the card's left edge, the tax line hangs
        // under the head, and the edit link is placed relative to head and date.
        val (headRef, taxNumberRef, dateRef, editRef) = createRefs()

        // A null heading is drawn as empty text rather than skipped, so the tax line still keeps
        // its place beneath it.
        Text(text = invoice.invoiceHead ?: "", modifier = Modifier.constrainAs(headRef) {
            top.linkTo(parent.top, 18.dp)
            start.linkTo(parent.start, 22.dp)
        }, style = TextStyle(color = color333333, fontSize = 15.sp))

        // Only invoiceType 2 labels the number as an ID card number (身份证号); every other type
        // labels it a tax number (税号). For example, type 1 with tax number 123 renders "税号：123".
        val tipTaxOrIdentity = when (invoice.invoiceType) {
            2 -> "身份证号"
            else -> "税号"
        }

        Text(
            text = "$tipTaxOrIdentity：${invoice.taxNumber}", modifier = Modifier.constrainAs(taxNumberRef) {
                top.linkTo(headRef.bottom, 9.5.dp)
                start.linkTo(parent.start, 22.dp)
            }, style = TextStyle(color = color333333, fontSize = 14.sp, fontWeight = FontWeight.Normal)
        )

        // A null createTime leaves the date line empty; otherwise it is formatted as a four-digit
        // year, month and day joined by dots.
        val time =
            invoice.createTime?.let { TimeUtils.formatTime(it, "yyyy.MM.dd") } ?: ""

        Text(
            text = time, modifier = Modifier.constrainAs(dateRef) {
                start.linkTo(parent.start, 22.dp)
                bottom.linkTo(parent.bottom, 18.dp)
            }, style = TextStyle(color = color999999, fontSize = 12.sp, fontWeight = FontWeight.Normal)
        )

        Row(modifier = Modifier
            .constrainAs(editRef) {
                end.linkTo(parent.end, 20.dp)
                // Linking top to the head's top and bottom to the date's bottom centres the edit
                // link vertically between the first and last text lines.
                top.linkTo(headRef.top)
                bottom.linkTo(dateRef.bottom)
            }
            .clickable(onClick = {
                onClickEdit()
            }), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(text = "修改", color = color999999, fontSize = 12.sp)
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right_gray),
                contentDescription = null,
                modifier = Modifier.size(10.dp)
            )
        }

    }
}

/**
 * The default model is created through a factory carrying the id, so the view model receives which
 * title to load when it is first built for this destination.
 */
@Composable
fun EditInvoice(
    navController: NavController, id: String, model: AddInvoiceViewModel = viewModel(
        factory = AddInvoiceViewModel.Companion.ViewModelFactory(
            id
        )
    )
) {

    // The toast and loading overlays are driven by the same model that the delete and save buttons
    // act on.
    ToastComponent(model)
    LoadingComponent(model)

    // success is read during composition, so the check runs again on each recomposition.
    // LaunchedEffect keyed on id makes popBackStack run once while the flag stays true, not once
    // per recomposition.
    if (model.success.value == true) {
        LaunchedEffect(key1 = id) {
            navController.popBackStack()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 15.dp)
            .padding(top = 20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        AddInvoiceTitle(viewModel = model)

        Spacer(modifier = Modifier.height(10.dp))

        AddInvoiceInfo(viewModel = model)

        Spacer(Modifier.weight(1f))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 40.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Delete and save only call into the model; leaving the screen happens solely through
            // the success check above.
            OutlinedButton(
                onClick = {
                    model.delete()
                },
                modifier = Modifier
                    .width(165.dp)
                    .height(48.dp),
                shape = RoundedCornerShape(24.dp),
                border = BorderStroke(0.5.dp, colorTheme),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = colorTheme,
                    disabledContentColor = Color.Transparent
                )
            ) {
                // 删除 means delete.
                Text(text = "删除", style = TextStyle(fontSize = 17.sp))
            }
            Button(
                onClick = {
                    model.update()
                },
                modifier = Modifier
                    .width(165.dp)
                    .height(48.dp),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorTheme,
                    contentColor = Color.White,
                    disabledBackgroundColor = colorCCCCCC,
                    disabledContentColor = Color.White
                )
            ) {
                // 保存变更 means save changes.
                Text(text = "保存变更", style = TextStyle(fontSize = 17.sp))
            }
        }

    }
}
