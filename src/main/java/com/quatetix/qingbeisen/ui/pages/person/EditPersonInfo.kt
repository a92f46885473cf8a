/*
 * A Compose screen that adds a new person record when no id is given, and loads, edits or deletes
 * an existing one when an id is passed. The form's values are read from the view model's state
 * holders, and each edit made in the info card goes back through a view model setter, so the view
 * model owns all form state. Submit, update and delete are handed to the view model. The page
 * watches the view model's success flag and pops the navigation back stack once it turns true. A
 * local flag controls the delete confirmation dialog, which can only appear in edit mode.
 */
package com.quatetix.qingbeisen.ui.pages.person

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.LocalDialogContentWidth
import com.quatetix.qingbeisen.ui.components.BigButton
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.HalfButton
import com.quatetix.qingbeisen.ui.components.HalfOutlinedButton
import com.quatetix.qingbeisen.ui.components.PersonInfoCard
import com.quatetix.qingbeisen.ui.components.PersonInfoValueEnum
import com.quatetix.qingbeisen.viewmodel.EditPersonInfoViewModel

@Composable
fun EditPersonInfoPage(
    id: String? = null,
    modifier: Modifier = Modifier,
    viewModel: EditPersonInfoViewModel = viewModel()
) {
    // Held only in this composition. The delete button sets it, and the dialog's dismiss request
    // and cancel button clear it.
    var showDeleteDialog by remember { mutableStateOf(false) }
    val controller = NavCompositionLocal.LocalNavController.current
    // With a null id nothing is loaded, and the form starts from whatever values the view model
    // already holds.
    id?.let {
        // The effect is keyed on the id, so load runs once per distinct id rather than on every
        // recomposition.
        LaunchedEffect(it) {
            viewModel.load(it)
        }
    }
    // Keyed on Unit, this effect runs once while the success branch stays in composition. The back
    // stack is therefore popped a single time after a successful submit, update or delete, not on
    // every recomposition.
    if (viewModel.success.value) LaunchedEffect(Unit) {
        controller.popBackStack()
    }
    CustomScaffold(
        modifier,
        topBar = {
            CenterTopBar(
                title = if (id == null) "添加人员信息" else "编辑人员信息",
                colors = CenterTopBarDefaults.whiteColors(),
                onClickBackListener = { controller.popBackStack() }
            )
        },
        viewModel = viewModel
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Age and sex are displayed, but only name, id card and phone changes reach the view
            // model. Any other value type falls into the empty branch and is ignored here.
            PersonInfoCard(
                modifier = Modifier.padding(15.dp),
                false,
                name = viewModel.name.value,
                idCard = viewModel.idCard.value,
                age = viewModel.age.intValue,
                sex = viewModel.sex.intValue,
                phone = viewModel.phone.value,
            ) { value, type ->
                when (type) {
                    PersonInfoValueEnum.NAME -> viewModel.setName(value)
                    PersonInfoValueEnum.IDCARD -> viewModel.setIdCard(value)
                    PersonInfoValueEnum.PHONE -> viewModel.setPhone(value)
                    else -> {}
                }
            }

            // The row is aligned to the bottom of the Box, so the buttons overlay the lower part
            // of the content area rather than following the card.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 40.dp)
                    .navigationBarsPadding()
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // A null id means add mode, with a single finish button that calls submit. Any
                // other id shows delete and finish side by side, and finish calls update with that
                // same id.
                when (id) {
                    null -> {
                        BigButton(
                            content = "完成",
                            onClick = {
                                viewModel.submit()
                            }
                        )
                    }

                    else -> {
                        // The delete button only opens the confirmation dialog; the actual
                        // deletion waits for the user to confirm.
                        HalfOutlinedButton(content = "删除", onClick = { showDeleteDialog = true })
                        HalfButton(content = "完成", onClick = { viewModel.update(id) })
                    }
                }
            }
        }
    }
    // The id check lets the confirm lambda pass id to delete as a non-null String.
    if (showDeleteDialog && id != null) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            confirmButton = {
                TextButton(onClick = { viewModel.delete(id) }) {
                    Text(text = "确认", color = Color.Black)
                }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }) {
                    Text(text = "取消", color = Color.Black)
                }
            },
            modifier = LocalDialogContentWidth.current,
            title = {
                Text(text = "删除人员信息", fontSize = 16.sp, color = Color.Black)
            },
            backgroundColor = Color.White
        )
    }
}

/**
 * The preview passes no id, so it renders add mode: no load runs, the title shows the add text,
 * and only the single finish button appears.
 */
@Composable
fun EditPersonInfoPreview() {
    NavPreview {
        EditPersonInfoPage()
    }
}
