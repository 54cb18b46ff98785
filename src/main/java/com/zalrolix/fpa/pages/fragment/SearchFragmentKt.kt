/*
 * Builds the Compose pieces of a product search screen: an editable search bar, a read-only result
 * app bar, history and suggestion lists, and a result page with a product grid and a filter
 * overlay. Typed text goes two ways: it shows in the field at once, and it reaches the caller
 * through a debounced flow, while submitting from the keyboard sends the current text straight
 * away. History, suggestion and result views hold no data of their own; they render the lists and
 * states passed in and report taps back through callbacks. The result page and its animated
 * content share the filter-visibility and column-count states, so flipping either recomposes the
 * header, the menu and the grid together.
 */
@file:JvmName("SearchFragmentKt")

package com.zalrolix.fpa.pages.fragment

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.fpa.common.view.CustomTextField
import com.zalrolix.fpa.common.view.LoadMoreGrid
import com.zalrolix.fpa.common.view.LoadMoreListModel
import com.zalrolix.photoart.R
import com.zalrolix.swbusiness.data.CategoryFilterItem
import com.zalrolix.swbusiness.data.CategoryFilterOption
import com.zalrolix.swbusiness.data.CategoryFilterViewData
import com.zalrolix.swbusiness.data.ProductItem
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

/**
 * Search field with two copies of the text: searchTextState drives the field on every keystroke,
 * and textFlow feeds a 500 ms debounce before onTextChanged is called, so typing "c", "ca", "cat"
 * quickly yields a single onTextChanged("cat") half a second after the last key.
 */
@OptIn(FlowPreview::class)
@Composable
fun searchView(focusRequester: FocusRequester, onSearchAction: (String) -> Unit, onTextChanged: (String) -> Unit) {
    // Remembered so the same flow survives recomposition; a new flow on each pass would restart
    // the effect and lose the pending debounce.
    val textFlow = remember {
        MutableStateFlow("")
    }
    // Keyed on the remembered flow, so the collector starts once when the view enters composition
    // and is cancelled when it leaves. A StateFlow always holds a value, so the initial empty
    // string is also delivered to onTextChanged once, 500 ms after start.
    LaunchedEffect(textFlow) {
        textFlow
            .debounce(500)
            .collectLatest { text ->
                onTextChanged(text)
            }
    }
    // Kept apart from textFlow so the field shows each keystroke immediately instead of waiting
    // for the debounce.
    val searchTextState = remember {
        mutableStateOf("")
    }
    // May be null when no software keyboard controller is available, hence the safe call when
    // hiding it.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Every IME action hides the keyboard and submits the text at that moment, bypassing the
    // debounce. Each edit writes both states so the field and the debounced flow stay in step.
    CustomTextField(
        value = searchTextState.value,
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.color_f8f7f3),
                shape = RoundedCornerShape(size = 40.dp)
            )
            .padding(start = 3.dp, top = 2.dp, end = 0.dp, bottom = 2.dp)
            .focusRequester(focusRequester),
        placeholder = stringResource(R.string.TXT_SEARCH_PRODUCT),
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(
            onAny = {
                keyboardController?.hide()
                onSearchAction(searchTextState.value)
            }
        ),
        onValueChange = { textfieldvalue ->
            searchTextState.value = textfieldvalue
            textFlow.value = textfieldvalue
        },
        leadingIcon = {
            Icon(
                painter = painterResource(id = R.drawable.ic_search_arrow),
                contentDescription = null,
            )
        }
    )
}

/**
 * Read-only variant of the search bar: the title box shows the current query on one line and
 * tapping it calls onSearchClick, typically to switch back to the editable bar. Cart taps go to
 * onCartClick and the cart's navigation to onNavigationClick, which defaults to doing nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchResultAppBar(text: String, tintKey: Int, onCartClick: () -> Unit, onSearchClick: () -> Unit, onNavigationBack: () -> Unit, onNavigationClick: () -> Unit = {}) {
    TopAppBar(
        title = {
            Box(
                modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
                .background(
                    color = Color(0xFFF8F7F3),
                    shape = RoundedCornerShape(20.dp) // Rounded corners
                )
                .clickable { onSearchClick.invoke() },
                contentAlignment = Alignment.CenterStart
            ) {
                // Long queries are cut to one line with an ellipsis so the title keeps its fixed
                // 30 dp height.
                Text(
                    text = text,
                    fontSize = 12.sp,
                    color = Color.Black,
                    modifier = Modifier.padding(12.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        },
        navigationIcon = {
            IconButton(onClick = onNavigationBack) {
                // Drawn white over the primary-coloured bar.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(id = R.string.back),
                    tint = Color.White
                )
            }
        },
        actions = {
            CartIcon(tintKey, onNavigationClick = {
                onNavigationClick()
            }, onShopClick = {
                onCartClick()
            })
        },
        colors = TopAppBarDefaults.topAppBarColors().copy(
            containerColor = MaterialTheme.colorScheme.primary // AppBar color
        ) // Set custom color
    )
}

/**
 * Editing variant of the app bar: the same searchView fills the title slot with the caller's focus
 * requester, and the close button reports onCancelClick without touching the typed text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchStateAppBarView(focusRequester: FocusRequester, onCancelClick: () -> Unit, onSearchAction: (String) -> Unit, onTextChanged: (String) -> Unit) {
    TopAppBar(
        title = {
            searchView(focusRequester, onSearchAction, onTextChanged)
        },
        actions = {
            IconButton(onClick = onCancelClick) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors().copy(
            containerColor = MaterialTheme.colorScheme.primary // AppBar color
        ) // Set custom color
    )
}

/**
 * Lists past queries in the order given. Deletion reports the row's index rather than its text, so
 * the caller must remove from a list ordered the same way as data.
 */
@Composable
fun SearchHistory(data: List<String>, onItemClick:(String) -> Unit, onDeleteClick:(Int) -> Unit) {
    // A plain Column composes every row at once, so this suits short lists.
    Card(
        modifier = Modifier
            .fillMaxSize()
            .padding(5.dp),
        shape = ShapeDefaults.Medium,
        colors = CardDefaults.cardColors().copy(
            containerColor = Color.White // Set the card's background color
        ),
        elevation = CardDefaults.cardElevation( // Add elevation for shadow effect
            defaultElevation = 4.dp
        ),
        border = null // No border
    ) {
        // Display search history
        Column {
            // index comes from the list as rendered, so after a deletion and recomposition the
            // remaining rows are numbered again from zero.
            data.forEachIndexed { index, query ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
                        .clickable {
                            // Tapping anywhere in the padded row outside the delete button selects
                            // the query text.
                            onItemClick.invoke(query)
                        }
                ) {
                    // SpaceBetween pushes the delete button to the row's far end, and the text's
                    // end padding keeps an ellipsised query clear of it.
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = query,
                            fontSize = 12.sp,
                            color = Color.Black,
                            modifier = Modifier.padding(end = 20.dp),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        IconButton(onClick = {
                            onDeleteClick.invoke(index)
                        }) {
                            Icon(
                                Icons.Filled.Close,
                                contentDescription = null
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows suggestions lazily, so only visible rows are composed; a tap passes the suggestion text
 * rather than its position.
 */
@Composable
fun SearchSuggestion(data:List<String>, onItemClick:(String) -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxSize()
            .padding(5.dp),
        shape = ShapeDefaults.Medium,
        colors = CardDefaults.cardColors().copy(
            containerColor = Color.White // Set the card's background color
        ),
        elevation = CardDefaults.cardElevation( // Add elevation for shadow effect
            defaultElevation = 4.dp
        ),
        border = null // No border
    ) {
        LazyColumn {
            // Items are keyed by position only, so if the list changes while scrolled, rows are
            // matched by index, not by content.
            items(data.size) { index ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 18.dp, top = 13.dp, end = 0.dp, bottom = 13.dp)
                        .clickable {
                            onItemClick.invoke(data[index])
                        }
                ) {
                    Text(
                        text = data[index],
                        fontSize = 12.sp,
                        color = Color.Black,
                        modifier = Modifier.padding(0.dp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}

/**
 * Stacks the product grid and the filter panel in one Box; the panel is declared second, so it
 * draws over the grid while shown.
 */
@Composable
fun SearchResultAnimatedContent(model: LoadMoreListModel<ProductItem>, filterData: CategoryFilterViewData, columnCountState: MutableState<Int>,
                                 state: LazyGridState, filterVisibilityState: MutableState<Boolean>,
                                 categoryFilterClicked: (CategoryFilterItem, CategoryFilterOption) -> Unit,
                                 onProductClick: (ProductItem) -> Unit,
                                 categoryFilterItemTitleClick: (CategoryFilterItem) -> Unit, onFilterDismiss: (() -> Unit)?) {
    Box {
        // The grid and each product cell both read columnCountState, so changing it elsewhere
        // relays out the grid and resizes the cells in one pass.
        LoadMoreGrid(false, model = model, columnCount = columnCountState.value,
            state = state, verticalArrangement = Arrangement.spacedBy(10.dp),
         itemContent = { item, weight ->
            ProductItemComposable(item, columnCountState.value, onProductClick)
        })


        // The panel fades and expands in as filterVisibilityState turns true, and fades and
        // shrinks out when it turns false; FilterAnimatedContent gets that same state.
        AnimatedVisibility(
            visible = filterVisibilityState.value,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            FilterAnimatedContent(filterData, filterVisibilityState, categoryFilterClicked, categoryFilterItemTitleClick, onFilterDismiss)
        }
    }
}

/**
 * Top-level result view: an empty result list shows a centred message instead of the grid, and
 * otherwise a filter header or filter menu sits above the animated grid content.
 */
@Composable
fun SearchResultPage(model: LoadMoreListModel<ProductItem>, filterData: CategoryFilterViewData, state: LazyGridState,
                     categoryFilterItemTitleClick: (CategoryFilterItem) -> Unit, categoryFilterClicked: (CategoryFilterItem, CategoryFilterOption) -> Unit,
                     filterVisibilityState: MutableState<Boolean>, onProductClick: (ProductItem) -> Unit, onContentDismiss: (() -> Unit)? = null, onHeaderDismiss: (() -> Unit)? = null) {
    // Reads the items state, so this page recomposes when the loaded list changes between empty
    // and non-empty.
    val isItemsEmpty = model.items.value.isEmpty()
    if (isItemsEmpty) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.no_search_result),
                style = LocalTextStyle.current.copy(
                    fontSize = 16.sp,
                    color = MaterialTheme.colorScheme.onSurface
                )
            )
        }
        // Returning here skips the remember below, so the column count exists only while results
        // are non-empty; if the list empties and fills again, it starts over at 2.
        return
    }

    // Starts at two columns, and FilterMenuView gets this same state to change it.
    val columnCountState = remember {
        mutableStateOf(2)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Exactly one of header and menu is shown: the header while the filter panel is open, the
        // menu while it is closed.
        if (filterVisibilityState.value) {
            FilterListViewHeader(
                filterVisibilityState = filterVisibilityState,
                anyItemSelected = anyItemSelected(filterData),
                onHeaderDismiss)
        }

        if (!filterVisibilityState.value) {
            FilterMenuView(
                tools = listOf(),
                true,
                filterVisibilityState = filterVisibilityState,
                columnCountState = columnCountState
            )
        }
        // onContentDismiss is passed on as the overlay's dismiss callback, kept apart from
        // onHeaderDismiss so the caller can tell where a dismissal started.
        SearchResultAnimatedContent(model, filterData, columnCountState, state, filterVisibilityState, categoryFilterClicked, onProductClick, categoryFilterItemTitleClick, onContentDismiss)
    }
}
