/*
 * Shows a paged list of stored persons and, when the caller passes a selection, lets the user tick
 * persons within adult and child quotas and hands the result back to the previous screen. The
 * initial selection seeds viewModel.selectedIds once. From then on every count, checkbox state and
 * the confirm button read that shared collection of (ID card, child value) pairs. adultNum and
 * childNum count the pairs whose second value is 0 or 1. On confirm, the matching persons go into
 * the previous back stack entry's saved state, and then the page pops itself.
 */
package com.quatetix.qingbeisen.ui.pages.person

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.entity.PersonEntity
import com.quatetix.qingbeisen.ui.components.BigButton
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.ListView
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorCCCCCC
import com.quatetix.qingbeisen.utils.DataConverter
import com.quatetix.qingbeisen.utils.StringUtils
import com.quatetix.qingbeisen.viewmodel.PersonInfoManagerViewModel

/**
 * A null selectedIds means plain management mode, with no checkboxes and no confirm button. An
 * adult or child value of -1 means that group has no limit, and 0 means that group cannot be
 * chosen. The verification string is not used here. It is only passed back unchanged on confirm.
 */
@Composable
fun PersonInfoManagerPage(modifier: Modifier = Modifier, selectedIds: List<PersonEntity>? = null, adult: Int = -1, 
    child: Int = -1, verification: String = "", viewModel: PersonInfoManagerViewModel = viewModel()
) {
    val isSelectMode = selectedIds != null
    // This runs once each time the page enters composition. The view model outlives that, for
    // example after coming back from the edit page, so the first flag stops the seeding from
    // running again and re-adding pairs the user has since removed.
    LaunchedEffect(Unit) {
        if (viewModel.first) {
            viewModel.first = false
            selectedIds?.let {
                // A null ID card becomes the empty-string key, so all persons without an ID card
                // share one key.
                viewModel.selectedIds.addAll(
                    selectedIds.map { Pair(it.idCard ?: "", it.child()) }
                )
            }
        }
    }
    val controller = NavCompositionLocal.LocalNavController.current
    CustomScaffold(modifier,
        topBar =  {
            CenterTopBar("报名信息管理", colors = CenterTopBarDefaults.whiteColors(), onClickBackListener = { controller.popBackStack() })
        },
        viewModel = viewModel
    ) {
        Column(
            Modifier
                .padding(it)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The counter row is shown only when both limits are given. With adult = 2 and one
            // adult selected, the adult counter reads 成人：1/2.
            if (adult >= 0 && child >= 0) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    Text(
                        buildAnnotatedString {
                            append("成人：")
                            withStyle(style = SpanStyle(color = color333333)) {
                                append(adultNum(viewModel).toString())
                            }
                            append("/${adult}")
                        },
                        style = TextStyle(color = color999999, fontSize = 16.sp)
                    )
                    // This is a thin vertical divider between the two counters.
                    Box(modifier = Modifier
                        .width(0.5.dp)
                        .height(26.dp)
                        .background(colorCCCCCC))
                    Text(
                        buildAnnotatedString {
                            append("儿童：")
                            withStyle(style = SpanStyle(color = color333333)) {
                                append(childNum(viewModel).toString())
                            }
                            append("/${child}")
                        },
                        style = TextStyle(color = color999999, fontSize = 16.sp)
                    )
                }
            }
            // The same LazyPagingItems is used both for the list and by the confirm handler, which
            // reads only the pages already loaded.
            val items = viewModel.pagingDataFlow.collectAsLazyPagingItems()
            ListView(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                lazyPagingItems = items,
                verticalArrangement = Arrangement.spacedBy(5.dp),
                contentPadding = PaddingValues(15.dp),
                viewModel = viewModel
            )  { lazyPagingItems ->
                items(lazyPagingItems.itemCount) { index ->
                    val item = lazyPagingItems[index]
                    item?.let {
                        // Selection is matched on the ID card alone, not on the child value, so a
                        // person counts as ticked whenever its ID card appears in any pair.
                        val selected = viewModel.selectedIds.firstOrNull { selected -> selected.first == (item.idCard ?: "") }
                        // canCheck is false when the limit for this person's group is 0, which
                        // greys the row and disables its checkbox.
                        PersonInfoItem(selected != null, isSelectMode, 
                            if (DataConverter.boolValue(item.child())) child != 0 else adult != 0, 
                            person = item, onCheckedChange = {
                                val selected = viewModel.selectedIds.firstOrNull { selected -> selected.first == (item.idCard ?: "") }
                                if (selected == null) {
                                    // A limit of -1 becomes Int.MAX_VALUE, so the comparison below
                                    // never blocks an unlimited group.
                                    val maxCount = if (DataConverter.boolValue(item.child())) {
                                        if (child == -1) {
                                            Int.MAX_VALUE
                                        } else {
                                            child
                                        }
                                    } else {
                                        if (adult == -1) {
                                            Int.MAX_VALUE
                                        } else {
                                            adult
                                        }
                                    }
                                    // A new tick is added only while the group's count is below
                                    // its limit. For example, with child = 2 and two children
                                    // already selected, 2 < 2 is false and the tap does nothing.
                                    if ((if (DataConverter.boolValue(item.child())) {
                                            childNum(viewModel)
                                        } else {
                                            adultNum(viewModel)
                                        }) < maxCount) {
                                        viewModel.selectedIds.add(Pair(item.idCard ?: "", item.child()))
                                    }
                                } else {
                                    // A tap on a person who is already selected removes the
                                    // matched pair, whatever Boolean the checkbox or row passed
                                    // in.
                                    viewModel.selectedIds.remove(selected)
                                }
                            }, onClickEdit = {
                                RoutePath.simpleNavigate(controller, RoutePath.EDIT_PERSON_INFO(item.id))
                            })
                    }
                }
            }
            if (isSelectMode) {
                // Confirm is enabled when neither limit is set, when either limit is 0, or when
                // each limited count exactly equals its limit. For example, adult = 2 and child = 1
                // requires exactly two adults and one child.
                BigButton(modifier = Modifier.padding(bottom = 20.dp),
                    enabled = (adult == -1 && child == -1) || adult == 0 || child == 0
                            || ((child == -1 || childNum(viewModel) == child) && (adult == -1 || adultNum(viewModel) == adult)),
                    content = "确定",
                    onClick = {
                        val list = mutableListOf<PersonEntity>()
                        (0 until items.itemCount).forEach { index ->
                            items[index]?.let {
                                // Persons in pages already loaded are returned here. The check
                                // compares both the ID card and the child value of the stored
                                // pair.
                                if (viewModel.selectedIds.contains(Pair(it.idCard ?: "", it.child()))) {
                                    list.add(it)
                                }
                            }
                        }
                        selectedIds?.forEach { person ->
                            if (viewModel.selectedIds.contains(Pair(person.idCard ?: "", person.child()))
                                && list.none { (it.idCard ?: "") == (person.idCard ?: "") }) {
                                // This adds persons the caller passed in who are still selected
                                // but sit in pages not yet loaded. The ID card check keeps such a
                                // person from appearing twice. The list is then stored under
                                // "selectedPerson" next to "verification" before popping.
                                list.add(person)
                            }
                        }
                        controller.previousBackStackEntry?.savedStateHandle?.set("verification", verification)
                        controller.previousBackStackEntry?.savedStateHandle?.set("selectedPerson", list)
                        controller.popBackStack()
                    })
            }
            // The add button is shown in both modes. It sits above the navigation bar inset and
            // opens the add-person route.
            BigButton(modifier = Modifier
                .padding(bottom = 40.dp)
                .navigationBarsPadding(),
                content = "+ 添加人员信息",
                onClick = {
                    RoutePath.simpleNavigate(controller, "user/presonInfoManager/add")
                })
        }
    }
}

/**
 * Only pairs whose second value is exactly 0 count as adults. A pair with any other value falls
 * into neither this count nor childNum.
 */
private fun adultNum(model: PersonInfoManagerViewModel): Int = model.selectedIds.filter { it.second == 0 }.size

/**
 * Only pairs whose second value is exactly 1 count as children.
 */
private fun childNum(model: PersonInfoManagerViewModel): Int = model.selectedIds.filter { it.second == 1 }.size

/**
 * The preview renders just the NavPreview wrapper with empty content.
 */
@Preview
@Composable
fun PersonInfoManagerPreview() {
    NavPreview {
    }
}

/**
 * This draws one person row. A tap on the row sends !checked, while the checkbox sends its own new
 * value. When there is no checkbox, a 15 dp start padding takes the checkbox's place as the left
 * inset.
 */
@Composable
fun PersonInfoItem(checked: Boolean, showCheck: Boolean, canCheck: Boolean, modifier: Modifier = Modifier, person: PersonEntity,
    onCheckedChange: (Boolean) -> Unit, onClickEdit: () -> Unit) {
    Row(modifier = modifier
            .fillMaxWidth()
            .height(36.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .clickable {
                onCheckedChange(!checked)
            }
            .padding(start = if (showCheck) 0.dp else 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween) {
        if (showCheck) {
            Checkbox(checked = checked, onCheckedChange = onCheckedChange, 
                enabled = canCheck)
        }
        // The text is greyed whenever the person's group cannot be chosen.
        val color = if (canCheck) { color333333 } else { color999999 }
        Text(text = person.memberName ?: "", style = TextStyle(color = color,
            fontSize = 14.sp
        ))
        // The ID card is shown through StringUtils.privacyIdNumber. Its weight(1f) takes up the
        // spare width, which pushes the group label and the edit icon to the right end.
        Text(text = StringUtils.privacyIdNumber(person.idCard ?: ""),
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp),
            style = TextStyle(color = color,
            fontSize = 12.sp
        ))
        // The label reads child only when child() is exactly 1. Any other value is labeled as an
        // adult.
        Text(text = if (person.child() == 1) { "儿童" }
            else { "成人" }, style = TextStyle(color = color,
            fontSize = 14.sp
        ))
        // The icon has its own clickable, so a tap on it opens the edit page without toggling the
        // row. The padding is applied after clickable, so the tappable area covers the full 46×36
        // dp box.
        Image(painter = painterResource(R.drawable.ic_edit), contentDescription = null,
            modifier = Modifier
                .width(46.dp)
                .height(36.dp)
                .clickable { onClickEdit() }
                .padding(horizontal = 15.dp, vertical = 10.dp))
    }
}
