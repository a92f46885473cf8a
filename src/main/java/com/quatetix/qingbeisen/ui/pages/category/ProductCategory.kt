/*
 * Shows a two-level product category picker and hands the chosen pair back to the previous screen.
 * ProductCategoryPage gets a view model built from the two ids and triggers loadData once. It then
 * renders a spinner, an error message or the success content, depending on model.state. On
 * success, a horizontal tab row writes model.selectedPosition, which decides whether the list
 * shows every top-level node or only one. Each node is drawn by ProductCategoryList as a card of
 * child chips; tapping a chip writes or clears two keys in the previous back stack entry's
 * savedStateHandle and then pops back.
 */
package com.quatetix.qingbeisen.ui.pages.category

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.entity.ProductChildNodeEntity
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.pages.category.state.product.ErrorState
import com.quatetix.qingbeisen.ui.pages.category.state.product.LoadingState
import com.quatetix.qingbeisen.ui.pages.category.state.product.SuccessState
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.colorF5
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.ui.theme.colorTheme10
import com.quatetix.qingbeisen.viewmodel.ProductCategoryViewModel

/**
 * The default model comes from viewModel() with a factory carrying id1 and id2. The factory is
 * only used when no view model of this type exists yet for the current owner, so later id changes
 * do not reach an existing model.
 */
@Composable
fun ProductCategoryPage(
    modifier: Modifier = Modifier,
    id1: String? = null,
    id2: String? = null,
    model: ProductCategoryViewModel = viewModel(
        factory = ProductCategoryViewModel.Companion.ViewModelFactory(
            id1,
            id2
        )
    )
) {
    // LaunchedEffect keyed on Unit runs when the page enters composition, not on each
    // recomposition. State changes from the model therefore do not trigger another load.
    LaunchedEffect(Unit) {
        model.loadData()
    }

    // The nav controller serves both the back button and the chip taps further down, which pop
    // this page.
    val controller = NavCompositionLocal.LocalNavController.current
    val coroutineScope = rememberCoroutineScope()

    CustomScaffold(
        modifier = modifier,
        topBar = {
            CenterTopBar(
                title = "商城分类",
                colors = CenterTopBarDefaults.whiteColors(),
                onClickBackListener = {
                    controller.popBackStack()
                }
            )
        },
        viewModel = model,
        content = {
            when (val state = model.state.value) {
                is LoadingState -> {
                    // While loading, the whole content area holds a single centered spinner.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }

                is ErrorState -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The error text from the state is shown as is, centered in the content
                        // area.
                        Text(text = state.message)
                    }
                }

                is SuccessState -> {
                    // On success, the tab row sits on top and the list below takes the remaining
                    // height through weight(1f).
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        //Tab
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 0.dp, vertical = 15.dp)
                                .horizontalScroll(rememberScrollState()),
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The row inset is built from spacers rather than padding so it
                            // scrolls with the tabs. The "all" tab is a made-up node with id "-1"
                            // that maps to selectedPosition -1, while real tabs use their list
                            // index, so index 0 is the first data node.
                            Spacer(modifier = Modifier.width(15.dp))
                            //全部
                            TabItem(
                                item = ProductChildNodeEntity(
                                    id = "-1",
                                    name = "全部",
                                    childList = null
                                ),
                                selected = model.selectedPosition.intValue == -1,
                                onClick = {
                                    model.selectedPosition.intValue = -1
                                }
                            )

                            //其他
                            state.data.mapIndexed { index, item ->
                                TabItem(
                                    item = item,
                                    selected = model.selectedPosition.intValue == index,
                                    onClick = {
                                        model.selectedPosition.intValue = index
                                    }
                                )
                            }
                            // This spacer adds to the 5dp gap from spacedBy, giving a 10dp end
                            // inset after the last tab.
                            Spacer(modifier = Modifier.width(5.dp))
                        }

                        //列表内容
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            verticalArrangement = Arrangement.spacedBy(15.dp)
                        ) {
                            // A selectedPosition of -1 shows one card per top-level node. Any
                            // other value shows a single card at that index, so the value must be
                            // a valid index into state.data. For example, selectedPosition 2 shows
                            // only state.data[2].
                            if (model.selectedPosition.intValue == -1) {
                                items(state.data.size) {
                                    //全部
                                    val item = state.data[it]
                                    ProductCategoryList(
                                        item = item,
                                        viewModel = model
                                    )
                                }
                            } else {
                                //当前
                                item {
                                    // The index is read inside the item lambda, so the card
                                    // follows the current tab selection.
                                    val item = state.data[model.selectedPosition.intValue]
                                    ProductCategoryList(
                                        item = item,
                                        viewModel = model
                                    )
                                }
                            }
                        }
                    }
                }
            }
        },
    )
}


/**
 * Draws one parent node as a white rounded card: the parent name above a wrapping FlowRow of child
 * chips. The opt-in is needed for FlowRow.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProductCategoryList(
    item: ProductChildNodeEntity,
    viewModel: ProductCategoryViewModel
) {
    val controller = NavCompositionLocal.LocalNavController.current
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A null name shows as blank text instead of failing.
        Text(
            text = item.name.orEmpty(),
            style = TextStyle(
                color = color333333,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // A null childList produces no chips. map is used here only to emit composables, and
            // its result is ignored.
            item.childList?.map { childNode ->
                val isSelected = viewModel.subjectTowTypeId.value == childNode.id
                // A chip counts as selected when its id equals the model's subjectTowTypeId, so
                // only the chip matching the current second-level id is highlighted.
                ProductCategoryItem(
                    item = childNode,
                    selected = isSelected,
                    onClick = {
                        controller.previousBackStackEntry?.savedStateHandle?.let { savedState ->
                            if (isSelected) {
                                // Tapping the already selected chip clears both keys, which acts
                                // as a deselect for the previous screen. If there is no previous
                                // entry, nothing is written, but the page still pops.
                                savedState.remove<String>("productSubjectParentTypeId")
                                savedState.remove<String>("productSubjectTowTypeId")
                            } else {
                                // Otherwise, the parent's id and the tapped child's id are stored
                                // together, so the previous screen gets a consistent pair.
                                savedState["productSubjectParentTypeId"] = item.id
                                savedState["productSubjectTowTypeId"] = childNode.id
                            }
                        }
                        controller.popBackStack()
                    }
                )
            }
        }
    }
}

@Composable
fun ProductCategoryItem(
    item: ProductChildNodeEntity,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The chip is at least 69dp wide and exactly 24dp tall. Clip comes before background so the
    // fill is rounded, and clickable comes before padding so the padding is part of the touch
    // area.
    Box(
        modifier = Modifier
            .defaultMinSize(minWidth = 69.dp)
            .height(24.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(if (selected) colorTheme else colorF5)
            .clickable(onClick = onClick)
            .padding(horizontal = 15.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Selected chips use white text on the theme color; unselected chips use dark text on the
        // light background.
        Text(
            text = item.name.orEmpty(),
            style = TextStyle(
                color = if (selected) Color.White else color333333,
                fontSize = 12.sp
            )
        )
    }
}

@Composable
fun TabItem(
    item: ProductChildNodeEntity,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Tabs follow the same modifier order as chips, but are 40dp tall with an 8dp radius and a
    // light theme tint when not selected.
    Box(
        modifier = Modifier
            .height(40.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) colorTheme else colorTheme10)
            .clickable(onClick = onClick)
            .padding(horizontal = 15.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = item.name.orEmpty(),
            style = if (selected) {
                // A selected tab gets bold white text.
                TextStyle(
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            } else {
                // An unselected tab keeps the same 15sp size with normal weight and dark text.
                TextStyle(
                    color = color333333,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        )
    }
}

/**
 * Preview of the page with default arguments.
 */
@Preview(showBackground = true)
@Composable
private fun CategoryPreview() {
    // ProductCategoryPage reads LocalNavController, so it is rendered inside NavPreview.
    NavPreview {
        // Both ids are null here, so the factory receives nulls.
        ProductCategoryPage()
    }
}
