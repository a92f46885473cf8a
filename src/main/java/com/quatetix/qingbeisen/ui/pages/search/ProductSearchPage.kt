/*
 * Builds a product search screen: a search bar in the scaffold's top slot and a scrollable body
 * that lists past search keys, kept in the shared global view model, as tappable chips, with an
 * icon that clears them. Submitting from the bar and tapping a chip both go through
 * runProductSearch. That function ignores empty text, stores the text in the global history, hides
 * the keyboard and, after a short delay, navigates to the result list route built from the text.
 * On first composition the page reads a "delete" flag from its own back stack entry's saved state
 * to decide whether to reset the search text.
 */
package com.quatetix.qingbeisen.ui.pages.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color666666
import com.quatetix.qingbeisen.ui.theme.colorCCCCCC
import com.quatetix.qingbeisen.viewmodel.GlobalViewModel
import com.quatetix.qingbeisen.viewmodel.ProductSearchViewModel
import com.quatetix.qingbeisen.viewmodel.LocalViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalLayoutApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ProductSearchPage(
    model: ProductSearchViewModel = viewModel(),
) {
    val navController = NavCompositionLocal.LocalNavController.current
    val globalViewModel = LocalViewModel.current
    val softKeyboard = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    // The handle belongs to the current back stack entry. When there is no entry it is null, and
    // the effect below then neither reads nor writes the flag.
    val handle = navController.currentBackStackEntry
        ?.savedStateHandle

    // Clear the search text once if the previous screen asked for it
    LaunchedEffect(Unit) {
        if (handle?.get<Boolean>("delete") == true) {
            model.setSearchText(TextFieldValue(""))
        }
        // Writing false back means one request clears the text only once. A later run of this
        // effect on the same entry keeps the typed text unless the flag is set to true again.
        handle?.set("delete", false)
    }

    CustomScaffold(
        viewModel = model,
        topBar = {
            SearchBar(
                hint = "请输入商品名称",
                model = model,
            ) {
                runProductSearch(
                    model = model,
                    globalViewModel = globalViewModel,
                    softKeyboard = softKeyboard,
                    coroutineScope = coroutineScope,
                    navController = navController
                )
            }
        },
        content = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                Row(
                    modifier = Modifier
                        .padding(top = 40.dp)
                        .padding(horizontal = 15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "搜索历史",
                        color = color666666,
                        fontSize = 16.sp
                    )
                    // The weighted spacer takes up all the free width, which pushes the delete
                    // icon to the row's right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = painterResource(id = R.drawable.ic_delete),
                        contentDescription = null,
                        modifier = Modifier
                            .size(18.dp)
                            .clickable {
                                // Clearing goes through the global view model, so the chips below
                                // disappear on the next recomposition that reads the emptied list.
                                globalViewModel.clearProductHistoryList()
                            }
                    )
                }

                FlowRow(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .padding(horizontal = 15.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalArrangement = Arrangement.spacedBy(15.dp),
                ) {
                    // Each stored key becomes one chip, and FlowRow wraps the chips onto new lines
                    // with 15 dp gaps both ways.
                    globalViewModel.productHistoryList.forEach {
                        HistoryKeyItem(it) {
                            // The text must be set before the search runs, because
                            // runProductSearch reads model.searchText. The cursor is placed at the
                            // end of the text; for example "tea" gets selection TextRange(3).
                            model.setSearchText(
                                TextFieldValue(
                                    it, selection = TextRange(
                                        it.length
                                    )
                                )
                            )

                            runProductSearch(
                                model = model,
                                globalViewModel = globalViewModel,
                                softKeyboard = softKeyboard,
                                coroutineScope = coroutineScope,
                                navController = navController
                            )
                        }
                    }
                }

                // The padded 0.5 dp spacer with a background colour serves as a divider line under
                // the history.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 30.dp)
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(colorCCCCCC)
                )
            }
        }
    )
}

/**
 * Shared by the search bar's submit action and every history chip, so both paths record history
 * and navigate in the same way. The navigation runs in the page's remembered coroutine scope,
 * which lets it wait without blocking the caller.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun runProductSearch(
    model: ProductSearchViewModel,
    globalViewModel: GlobalViewModel,
    softKeyboard: SoftwareKeyboardController?,
    coroutineScope: CoroutineScope,
    navController: NavController
) {

    // Only an empty string stops here, with no history entry and no navigation. Text made only of
    // spaces is not empty, so it passes.
    if (model.searchText.value.text.isEmpty()) return

    globalViewModel.addProductHistoryList(model.searchText.value.text)

    softKeyboard?.hide()
    // Give the keyboard a moment to hide before navigating
    coroutineScope.launch {
        delay(100)
        // The route reads searchText after the 100 ms wait, not at submit time, so any change to
        // the text during the wait ends up in the route.
        RoutePath.simpleNavigate(navController, RoutePath.PRODUCT_SEARCH_LIST(model.searchText.value.text))
    }
}

/**
 * Renders the page inside the app theme, with the model taken from the viewModel() default
 * argument.
 */
@Preview
@Composable
fun ProductSearchPagePreView() {
    QingbeisenTheme {
        ProductSearchPage()
    }
}
