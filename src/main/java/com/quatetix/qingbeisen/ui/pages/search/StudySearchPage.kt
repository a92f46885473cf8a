/*
 * A study search screen. A top bar holds a text field bound to the search view model, and the body
 * lists history keywords kept in the global view model. A search starts three ways: the keyboard's
 * search key, the search icon, or tapping a history chip. Each of them calls search(), which hides
 * the keyboard, records the keyword and then navigates to the results route after a short delay.
 * On entry, a "delete" flag in the current back-stack entry's saved state clears the field and is
 * then reset. The search bar requests focus and opens the keyboard 100 ms after it first appears.
 */
package com.quatetix.qingbeisen.ui.pages.search

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.RoutePath
import com.quatetix.qingbeisen.ui.components.CustomScaffold
import com.quatetix.qingbeisen.ui.components.EditText
import com.quatetix.qingbeisen.ui.components.TopBarButtonBox
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color666666
import com.quatetix.qingbeisen.ui.theme.colorCCCCCC
import com.quatetix.qingbeisen.viewmodel.BaseSearchViewModel
import com.quatetix.qingbeisen.viewmodel.GlobalViewModel
import com.quatetix.qingbeisen.viewmodel.StudySearchViewModel
import com.quatetix.qingbeisen.viewmodel.LocalViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Builds the search page from the page's StudySearchViewModel, which holds the field text, and the
 * shared GlobalViewModel, which holds the history list. Every search path passes the same keyboard
 * controller, coroutine scope and nav controller to search().
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalComposeUiApi::class)
@Composable
fun StudySearchPage(model: StudySearchViewModel = viewModel()) {
    val navController = NavCompositionLocal.LocalNavController.current
    val globalModel = LocalViewModel.current
    val keyboard = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    // The saved-state handle is read from the current back-stack entry at composition time. If
    // there is no entry, the handle is null and both the flag check and the reset below are
    // skipped.
    val backStackEntry = navController.currentBackStackEntry
    val savedStateHandle: SavedStateHandle? = backStackEntry?.savedStateHandle

    // Clear the search text when the returning page set the "delete" flag
    LaunchedEffect(Unit) {
        // get returns Boolean?, so a missing key gives null, and only an explicit true clears the
        // text.
        if (savedStateHandle?.get<Boolean>("delete") == true) {
            model.setSearchText(TextFieldValue(""))
        }
        // The flag is written back to false on every run, even when it was never set. A set flag
        // therefore clears the text only once and does not clear it again when the page next
        // enters composition.
        savedStateHandle?.set("delete", false)
    }
    
    CustomScaffold(
        topBar = {
            SearchBar(hint = "请输入研学名称", model) {
                search(model, keyboard, globalModel, scope, navController)
            }
        },
        viewModel = model
    ) {
        Column(modifier = Modifier.verticalScroll(state = rememberScrollState())) {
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
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.drawable.ic_delete),
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp)
                        .clickable {
                            globalModel.clearStudyHistoryList()
                        }
                )
            }
            
            FlowRow(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // One chip is drawn per history entry, in the order the global list holds them.
                globalModel.studyHistoryList.forEach { key ->
                    HistoryKeyItem(text = key) {
                        // The text is set before searching because search() reads it back from
                        // model.searchText. TextRange(key.length) places the cursor at the end, so
                        // "abc" gets the cursor at index 3.
                        model.setSearchText(TextFieldValue(key, TextRange(key.length)))
                        search(model, keyboard, globalModel, scope, navController)
                    }
                }
            }
            
            // A 0.5 dp divider. Because the padding comes before the background, the grey line is
            // inset 15 dp on each side and has 30 dp of space above and below.
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 30.dp)
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(colorCCCCCC)
            )
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
private fun search(
    model: StudySearchViewModel,
    controller: SoftwareKeyboardController?,
    globalModel: GlobalViewModel,
    scope: CoroutineScope,
    navController: NavController
) {
    // An empty field does nothing at all: the keyboard stays open, no history entry is added and
    // there is no navigation.
    if (model.searchText.value.text.isNotEmpty()) {
        controller?.hide()
        // The keyword is stored in history before navigation is scheduled, so it is already in the
        // list when this page is shown again.
        globalModel.addStudyHistoryList(model.searchText.value.text)
        scope.launch {
            // Navigation runs 100 ms after the hide call, on the page's coroutine scope. The text
            // is read again at that moment, so the route uses whatever searchText holds once the
            // delay ends.
            delay(100)
            RoutePath.simpleNavigate(navController, RoutePath.STUDY_SEARCH_LIST(model.searchText.value.text))
        }
    }
}

@Composable
fun HistoryKeyItem(text: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .height(28.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = color333333,
            fontSize = 14.sp
        )
    }
}

/**
 * Takes a BaseSearchViewModel, so any search page can share this bar. The bar reads and writes
 * model.searchText, and both the keyboard search action and the icon call onSearchListener.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchBar(hint: String, model: BaseSearchViewModel, onSearchListener: () -> Unit) {
    val navController = NavCompositionLocal.LocalNavController.current
    
    // The FocusRequester is remembered so the same instance stays attached to the EditText through
    // its focusRequester modifier across recompositions.
    val focusRequester = remember {
        FocusRequester()
    }
    val controller: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()

    // With the key Unit, this effect runs once when the bar enters composition, and its onDispose
    // does nothing. The coroutine runs in rememberCoroutineScope, so it is cancelled if the bar
    // leaves composition during the 100 ms wait. The wait lets layout attach the focus modifier
    // before requestFocus is called.
    DisposableEffect(key1 = Unit) {
        scope.launch {
            delay(100)
            focusRequester.requestFocus()
            controller?.show()
        }
        onDispose {
        }
    }
    
    Column {
        Spacer(modifier = Modifier.statusBarsPadding())
        Row {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The back button pops the back stack directly; it neither touches the search text
                // nor sets the "delete" flag.
                TopBarButtonBox(onClick = { navController.popBackStack() }) {
                    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                }
                // A corner radius of 14 dp is half of the 28 dp height, which gives the field
                // fully round ends.
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .weight(1f)
                        .height(28.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(Color.White),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // singleLine together with ImeAction.Search shows a search key on the
                    // keyboard. That key calls the same listener as the icon, and every edit goes
                    // straight to model.setSearchText.
                    EditText(value = model.searchText.value,
                        onValueChange = model::setSearchText,
                        singleLine = true,
                        textStyle = TextStyle(
                            fontSize = 14.sp,
                            color = color333333
                        ),
                        hint = hint,
                        hintStyle = TextStyle(
                            fontSize = 14.sp,
                            color = color666666
                        ),
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .padding(horizontal = 15.dp)
                            .focusRequester(focusRequester),
                        contentAlignment = Alignment.CenterStart,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = {
                            onSearchListener()
                        }))
                    // CircleShape is clipped before clickable, so the ripple of the search icon is
                    // circular and limited to the 20 dp icon.
                    Image(
                        painter = painterResource(id = R.drawable.ic_search),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = 15.dp)
                            .size(20.dp)
                            .clip(CircleShape)
                            .clickable {
                                onSearchListener()
                            })
                }
            }
        }
    }
}

/**
 * Preview that renders the page inside the app theme, with the view model created by the default
 * viewModel() argument.
 */
@Preview
@Composable
fun StudySearchPagePreView() {
    QingbeisenTheme {
        StudySearchPage()
    }
}
