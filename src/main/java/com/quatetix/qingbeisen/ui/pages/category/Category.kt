/*
 * Shows a three-level category picker and hands the chosen ids back to the previous screen. A
 * loading indicator, an error message or the two-pane picker is shown depending on the ViewModel
 * state. The left column lists primary categories, and tapping one only changes
 * subjectParentTypeId. The right pane then shows that primary's secondary headers, each with its
 * tertiary chips. Tapping a header or chip writes all three ids into the previous back stack
 * entry's savedStateHandle and pops back. Tapping the exact current selection again removes those
 * keys instead.
 */
package com.quatetix.qingbeisen.ui.pages.category

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.pages.category.state.study.ErrorState
import com.quatetix.qingbeisen.ui.pages.category.state.study.LoadingState
import com.quatetix.qingbeisen.ui.pages.category.state.study.SuccessState
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.colorF5
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.ui.theme.colorUnderTheme
import com.quatetix.qingbeisen.viewmodel.CategoryViewModel
import kotlinx.coroutines.launch

/**
 * 研学分类
 */
@Composable
fun CategoryPage(
    modifier: Modifier = Modifier,
    id1: String? = null,
    id2: String? = null,
    id3: String? = null,
    viewModel: CategoryViewModel =
        viewModel(
            factory =
                CategoryViewModel.Companion.ViewModelFactory(id1, id2, id3),
        ),
) {
    // Keyed on Unit, so loadData runs once when the page enters composition, not on every
    // recomposition. Changes to id1..id3 after that do not reload the data.
    LaunchedEffect(Unit) {
        viewModel.loadData()
    }
    // The NavController is used both for the top bar back arrow and, in CategoryList, to reach the
    // previous entry's savedStateHandle.
    val controller = NavCompositionLocal.LocalNavController.current
    // This scope is tied to the page's composition and is used only to apply primary category
    // taps.
    val coroutineScope = rememberCoroutineScope()
    CustomScaffold(
        modifier = modifier,
        topBar = {
            CenterTopBar(
                "研学分类",
                colors = CenterTopBarDefaults.whiteColors(),
                onClickBackListener = { controller.popBackStack() },
            )
        },
        viewModel = viewModel,
    ) {
        // The branches below are chosen by the concrete subtype of the current state; each branch
        // renders exactly one of loading, error or content.
        val state = viewModel.state.value
        when (state) {
            is LoadingState -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }

            is ErrorState -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The error branch shows only the message text, with no retry action on this
                    // page.
                    Text(text = state.message)
                }
            }

            is SuccessState -> {
                // padding(it) applies the scaffold's inner padding so the content starts below the
                // top bar.
                Row(
                    modifier = Modifier
                        .padding(it)
                        .padding(vertical = 15.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The 90 dp width matches PrimaryCategory's fixed width, and this column
                    // scrolls independently of the right pane.
                    Column(
                        modifier = Modifier
                            .padding(start = 15.dp)
                            .width(90.dp)
                            .fillMaxHeight()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        state.data.forEachIndexed { index, node ->
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // A spacer is added only before items after the first, so three
                                // primaries get two 10 dp gaps and no leading gap.
                                if (index > 0) {
                                    Spacer(modifier = Modifier.height(10.dp))
                                }
                                // A primary is highlighted when its id equals subjectParentTypeId.
                                // The tap neither pops back nor writes a result; it only switches
                                // which secondaries CategoryList shows.
                                PrimaryCategory(
                                    title = node.typeName ?: "",
                                    selected = node.id == viewModel.subjectParentTypeId.value,
                                    onClick = {
                                        coroutineScope.launch {
                                            // Only the parent id changes, so the secondary and
                                            // tertiary ids from an earlier choice are kept.
                                            viewModel.subjectParentTypeId.value = node.id
                                        }
                                    },
                                )
                            }
                        }
                    }
                    // weight(1f) gives this pane all the width left after the fixed left column.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        CategoryList(state, viewModel)
                    }
                }
            }
        }
    }
}

/**
 * Renders the secondaries and tertiaries of the selected primary, and turns a tap into a result
 * for the previous screen followed by a pop.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CategoryList(
    state: SuccessState,
    categoryViewModel: CategoryViewModel,
) {
    val controller = NavCompositionLocal.LocalNavController.current
    // With empty data nothing is drawn on the right, which also avoids indexing state.data[0]
    // below.
    if (state.data.isNotEmpty()) {
        // indexOfFirst returns -1 when subjectParentTypeId is null or matches no loaded primary.
        var index = state.data.indexOfFirst { it.id == categoryViewModel.subjectParentTypeId.value }
        // No matching primary category: fall back to the first one
        if (index == -1) {
            // The fallback id is written from an effect so that state is not changed during
            // composition. Meanwhile index = 0 lets this pass already draw the first primary's
            // children.
            LaunchedEffect(Unit) {
                categoryViewModel.subjectParentTypeId.value = state.data[0].id
            }
            index = 0
        }
        // A null child list leaves the right pane empty for that primary.
        state.data[index].childNode1List?.forEach { childNode1List ->
            val id = childNode1List.id
            // True only when this secondary is the current choice and no tertiary is chosen.
            // Example: with tow = "a" and three = null, tapping "a" clears the result. With three
            // = "x", tapping "a" instead reselects at secondary level.
            val unselected =
                id == categoryViewModel.subjectTowTypeId.value &&
                    categoryViewModel.subjectThreeTypeId.value == null
            // The header is highlighted whenever it matches, even when one of its tertiaries is
            // also selected.
            val selected = id == categoryViewModel.subjectTowTypeId.value

            Column(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .padding(bottom = 15.dp)
                    .shadow(
                        elevation = 1.dp,
                        RoundedCornerShape(16.dp),
                        spotColor = colorTheme,
                    ).clip(RoundedCornerShape(16.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Every tap on a header ends with popBackStack, whether it set or cleared the
                // result.
                SecondaryCategory(
                    title = childNode1List.typeName ?: "",
                    selected = selected,
                    onClick = {
                        // Tapping the current selection clears the result handed back
                        if (unselected) {
                            // Removing all three keys tells the previous screen there is no
                            // category filter. If there is no previous entry, nothing is written,
                            // but the pop still happens.
                            controller.previousBackStackEntry?.savedStateHandle?.apply {
                                remove<String>("subjectParentTypeId")
                                remove<String>("subjectTowTypeId")
                                remove<String>("subjectThreeTypeId")
                            }
                        } else {
                            // Clearing the tertiary id first makes the handed-back result a
                            // secondary-level choice.
                            categoryViewModel.subjectTowTypeId.value = id
                            categoryViewModel.subjectThreeTypeId.value = null
                            // The parent id is taken from the ViewModel, so it is the primary
                            // currently shown, including the index-0 fallback once its effect has
                            // run.
                            controller.previousBackStackEntry?.savedStateHandle?.apply {
                                set("subjectParentTypeId", categoryViewModel.subjectParentTypeId.value)
                                set("subjectTowTypeId", categoryViewModel.subjectTowTypeId.value)
                                set("subjectThreeTypeId", categoryViewModel.subjectThreeTypeId.value)
                            }
                        }
                        controller.popBackStack()
                    },
                )
                // FlowRow wraps chips onto new lines, with 15 dp between them in both directions,
                // on a white background under the header.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(15.dp),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalArrangement = Arrangement.spacedBy(15.dp),
                ) {
                    // A null tertiary list leaves only the header inside the card.
                    childNode1List.childNode2List?.forEach { childNode2List ->
                        val thirdCategorySelected = categoryViewModel.subjectThreeTypeId.value == childNode2List.id
                        // A tap on the already selected chip clears the result; any other chip
                        // sets it. Both paths then pop back.
                        TertiaryCategory(
                            title = childNode2List.typeName ?: "",
                            selected = thirdCategorySelected,
                            onClick = {
                                if (thirdCategorySelected) {
                                    // Same clearing as for a repeated secondary tap: all three
                                    // keys are removed, not just the tertiary one.
                                    controller.previousBackStackEntry?.savedStateHandle?.apply {
                                        remove<String>("subjectParentTypeId")
                                        remove<String>("subjectTowTypeId")
                                        remove<String>("subjectThreeTypeId")
                                    }
                                } else {
                                    // The secondary id is set to the enclosing header's id, so
                                    // picking a chip under another secondary also switches the
                                    // secondary.
                                    categoryViewModel.subjectTowTypeId.value = id
                                    categoryViewModel.subjectThreeTypeId.value = childNode2List.id
                                    controller.previousBackStackEntry?.savedStateHandle?.apply {
                                        set("subjectParentTypeId", categoryViewModel.subjectParentTypeId.value)
                                        set("subjectTowTypeId", categoryViewModel.subjectTowTypeId.value)
                                        set("subjectThreeTypeId", categoryViewModel.subjectThreeTypeId.value)
                                    }
                                }
                                controller.popBackStack()
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Full-width, 40 dp header bar; selection only changes the text to bold and theme-colored.
 */
@Composable
private fun SecondaryCategory(
    modifier: Modifier = Modifier,
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(colorUnderTheme)
            .clickable(onClick = {
                onClick()
            }),
        contentAlignment = Alignment.TopStart,
    ) {
        // align(Center) on the Text overrides the Box's TopStart alignment, so the title is
        // centered in the bar.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                color = if (selected) colorTheme else color333333,
            ),
        )
    }
}

/**
 * Chip 24 dp high whose width comes from the text plus 10 dp padding on each side; selection
 * inverts its colors.
 */
@Composable
private fun TertiaryCategory(
    modifier: Modifier = Modifier,
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // clip comes before background and clickable, so the fill and the press ripple both follow the
    // 4 dp rounded corners.
    Box(
        modifier = modifier
            .height(24.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(if (selected) colorTheme else colorF5)
            .clickable(
                onClick = {
                    onClick()
                },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(horizontal = 10.dp),
            style = TextStyle(
                color = if (selected) Color.White else color333333,
                fontSize = 12.sp,
            ),
        )
    }
}

/**
 * Fixed 90 by 80 dp tile; long titles wrap to at most three centered lines and are then cut with
 * an ellipsis.
 */
@Composable
private fun PrimaryCategory(
    modifier: Modifier = Modifier,
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // padding comes after clickable, so the whole tile, including its padding, responds to taps.
    Box(
        modifier = modifier
            .width(90.dp)
            .height(80.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(if (selected) colorTheme else Color.White)
            .clickable(onClick = { onClick() })
            .padding(horizontal = 15.dp, vertical = 6.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = TextStyle(
                color = if (selected) Color.White else color333333,
                fontSize = 15.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

@Preview
@Composable
private fun CategoryPreview() {
    // CategoryPage is called without ids, so the ViewModel factory receives three nulls.
    NavPreview(
        {
            CategoryPage()
        },
    )
}
