/*
 * Builds a Compose dialog for choosing which custom calendar events to import.
 * CustomEventDialogContent owns the state: a flag that picks between a yes/no question and the
 * event list, and the set of selected Holidays, which starts as the whole list. That set passes
 * down through CustomEventListDialog and DialogContent into CustomEventListContent. There each row
 * tap builds a new set and sends it back up through callbacks, so the set is only ever replaced,
 * never edited in place. The list draws its own scrollbar from LazyListState layout info. The
 * select-all and bottom-button composables take the same set to decide their look and enabled
 * state.
 */
package com.zalrolix.calendar.workflow.pages.calendarsize

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape

import com.zalrolix.calendar.mode.CalendarHolidayData
import com.zalrolix.photoart.R

@Composable
fun CustomEventDialogContent(
    list: List<CalendarHolidayData.Holidays>,
    onSelectedEventsChanged: (Set<CalendarHolidayData.Holidays>) -> Unit,
    onImport: () -> Unit,
    onNoThanks: () -> Unit
) {
    // While this is false the import question is shown, and once it is true the event list is
    // shown, so the list appears first.
    var shouldImport by remember { mutableStateOf(true) }
    // Every event starts selected. Because remember has no key, a later change to list does not
    // reset the selection.
    var selectedEvents by remember { mutableStateOf<Set<CalendarHolidayData.Holidays>>(list.toMutableSet()) }

    if (shouldImport.not()) {
        // Arguments are positional: the end button sets shouldImport and switches to the list, and
        // the start button calls onImport and then onNoThanks.
        AskForImportDialog(
            { shouldImport = true },
            {
                onImport()
                onNoThanks()
            }
        )
    } else {
        LaunchedEffect(Unit) {
        }
        // The fourth, fifth and sixth lambdas fill onImport, onNoThanks and onDismiss in that
        // order.
        CustomEventListDialog(
            list,
            selectedEvents,
            { selectedEvents = it },
            {
                // Reports the current selection before onNoThanks runs, so the caller has the set
                // before the close callback fires.
                onSelectedEventsChanged(selectedEvents)
                onNoThanks()
            },
            {
                onImport()
                onNoThanks()
            },
            {
                onImport()
                onNoThanks()
            }
        )
    }
}
@Composable
fun AskForImportDialog(
    onImport: () -> Unit,
    onNoThanks: () -> Unit
) {
    // White column whose children are spaced 10dp apart. The bottom padding is smaller so the
    // buttons sit close to the edge.
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 5.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Step-based auto size shrinks the question from 16sp down to at most 8sp so it fits the
        // width.
        BasicText(
            stringResource(R.string.cal_TXT_IMPORT_CUSTOM_EVENTS_QUESTION),
            Modifier.fillMaxWidth(),
            autoSize = TextAutoSize.StepBased(8.sp, 16.sp),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.Unspecified,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        )

        Spacer(Modifier.height(5.dp))

        // A full-width Box lets the two buttons be pinned to opposite ends independently: the
        // onNoThanks button on the left and the onImport button on the right.
        Box(Modifier.fillMaxWidth()) {
            Button(
                onNoThanks,
                colors = ButtonDefaults.buttonColors(colorResource(R.color.white)),
                contentPadding = PaddingValues(10.dp),
                modifier = Modifier.align(Alignment.CenterStart)
            ) {
            }

            Button(
                onImport,
                colors = ButtonDefaults.buttonColors(colorResource(R.color.white)),
                contentPadding = PaddingValues(10.dp),
                modifier = Modifier.align(Alignment.CenterEnd)
            ) {
            }
        }
    }
}

@Composable
fun CustomEventListDialog(
    list: List<CalendarHolidayData.Holidays>,
    selectedEvents: Set<CalendarHolidayData.Holidays>,
    onSelectedEventsChanged: (Set<CalendarHolidayData.Holidays>) -> Unit,
    onImport: () -> Unit,
    onNoThanks: () -> Unit,
    onDismiss: () -> Unit
) {
    val titleTextSize = remember { mutableStateOf(14.sp) }
    val textSize = remember { mutableStateOf(14.sp) }
    // the smaller of the two sizes
    val finalTextSize = if (titleTextSize.value.value > textSize.value.value)
        textSize.value
    else titleTextSize.value

    // Only the title, onDismiss, the list content and the bottom buttons are handed to the card.
    // The selection state stays hoisted in CustomEventDialogContent.
    DialogContent(
        title = stringResource(R.string.cal_TXT_SELECT_CUSTOM_EVENTS_TO_IMPORT_TITLE),
        onDismiss = onDismiss
    ) {
        CustomEventListContent(list, selectedEvents, onSelectedEventsChanged)
        BottomBtnContent(selectedEvents, onImport, onNoThanks)
    }
}

@Composable
fun DialogContent(
    title: String,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // Card content is laid out as a column, so the header Box sits above content().
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(16.dp), //圆角
        colors = CardDefaults.cardColors(Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 5.dp)
    ) {
        Box(Modifier.fillMaxWidth()) {
            Text(title, Modifier.align(Alignment.Center))
            // The platform close icon is the dismiss target. Tapping it calls onDismiss, which
            // CustomEventDialogContent maps to onImport followed by onNoThanks.
            Icon(
                painterResource(android.R.drawable.ic_menu_close_clear_cancel),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable(onClick = onDismiss)
            )
        }
        content()
    }
}

@Composable
fun SelectOrUnselectContent(
    onSelectAllClick: () -> Unit,
    onDeselectedAllSelect: () -> Unit,
    selectedEvents: Set<CalendarHolidayData.Holidays>,
    totalEvents: List<CalendarHolidayData.Holidays>
) {
    // Derives the state from counts only. For example, 0 of 5 gives NONE_SELECTED, 5 of 5 gives
    // ALL_SELECTED, and 3 of 5 gives PARTIALLY_SELECTED. An empty list with an empty selection
    // counts as NONE_SELECTED.
    val selectionState = when {
        selectedEvents.isEmpty() -> SelectionState.NONE_SELECTED
        selectedEvents.size == totalEvents.size -> SelectionState.ALL_SELECTED
        else -> SelectionState.PARTIALLY_SELECTED
    }

    // Only the NONE state selects all, so a partial selection such as 3 of 5 is cleared by the
    // first tap.
    Button(
        {
            // nothing selected: select all, otherwise clear the selection
            if (selectionState == SelectionState.NONE_SELECTED) onSelectAllClick()
            else onDeselectedAllSelect()
        },
        //锁定选择按钮高度
        Modifier.height(35.dp),
        colors = ButtonDefaults.buttonColors().copy(containerColor = Color.White),
        contentPadding = PaddingValues(0.dp)
    ) {
        SelectAllButtonContent(selectionState)
    }
}

@Composable
fun CustomEventListContent(
    customHoliday: List<CalendarHolidayData.Holidays>,
    selectedEvents: Set<CalendarHolidayData.Holidays>,
    onSelectedEventsChanged: (Set<CalendarHolidayData.Holidays>) -> Unit
) {
    val listState = rememberLazyListState()

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The list takes all width left after the scrollbar, and its height is capped at
        // CustomEventDialogFragment.heightVale so that the thumb math, which uses the same height,
        // lines up.
        LazyColumn(
            state = listState,
            modifier = Modifier
                .weight(1f)
                .heightIn(max = CustomEventDialogFragment.heightVale),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each row is checked when the selected set contains the item. The tap handler copies
            // the set, adds or removes the item, and passes the new set upward, so state holders
            // see a new reference.
            itemsIndexed(customHoliday) { index, item ->
                CustomEventListItemContent(
                    holidays = item,
                    checked = selectedEvents.contains(item),
                    onClick = { isChecked ->
                        val new = selectedEvents.toMutableSet()
                        if (isChecked) new.add(item)
                        else new.remove(item)
                        onSelectedEventsChanged(new)
                    }
                )
            }
        }

        // Layout info is empty before the first layout, and this guard skips the scrollbar until
        // items are measured.
        if (listState.layoutInfo.totalItemsCount > 0) {
            // The bar appears only when some items are off screen, for example 12 items with 7
            // visible.
            val showScrollbar = listState.layoutInfo.totalItemsCount >
                    listState.layoutInfo.visibleItemsInfo.size

            if (showScrollbar) {
                CustomScrollbar(
                    listState = listState,
                    modifier = Modifier
                        .width(8.dp)
                        .height(CustomEventDialogFragment.heightVale)
                )
            }
        }
    }
}

@Composable
fun CustomScrollbar(
    listState: LazyListState,
    modifier: Modifier = Modifier
) {
    val totalItemsCount = listState.layoutInfo.totalItemsCount
    val visibleItemsCount = listState.layoutInfo.visibleItemsInfo.size

    if (totalItemsCount > visibleItemsCount) {
        // Progress divides the first visible item's index by the number of items not
        // shown, for example 12 total and 7 visible gives a divisor of 5.
        val scrollProgress = (listState.firstVisibleItemIndex.toFloat() /
                (totalItemsCount - visibleItemsCount).toFloat()).coerceIn(0f, 1f)

        // thumb height follows the visible share of the list, at least 16dp
        val scrollbarHeight =
            (CustomEventDialogFragment.heightVale * visibleItemsCount / totalItemsCount)
                .coerceAtLeast(16.dp)

        Box(
            modifier = modifier
        ) {

            // The track fills whatever size the caller's modifier gives, 8dp wide here, at low
            // opacity.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = Color.Black.copy(alpha = 0.2f),
                        shape = RoundedCornerShape(4.dp)
                    )
            )

            // The thumb moves down by the free track length times progress, so a progress of 0
            // pins it to the top.
            Box(
                modifier = Modifier
                    .width(6.dp)
                    .height(scrollbarHeight)
                    .offset(y = (CustomEventDialogFragment.heightVale - scrollbarHeight) * scrollProgress)
                    .background(
                        color = Color.Black.copy(alpha = 0.6f),
                        shape = RoundedCornerShape(3.dp)
                    )
                    .align(Alignment.TopCenter)
            )
        }
    }
}

@Composable
fun CustomEventListItemContent(
    holidays: CalendarHolidayData.Holidays,
    checked: Boolean,
    onClick: (Boolean) -> Unit
) {
    // One remembered interaction source per row, and the click passes no indication, so tapping
    // shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(interactionSource, null, onClick = { onClick(!checked) }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(if (checked) R.drawable.cal_custom_event_checked else R.drawable.cal_custom_event_uncheck),
            contentDescription = if (checked) "Selected" else "Not selected",
            tint = if (checked) colorResource(R.color.colorPrimary) else colorResource(R.color.color_69769F)
        )
        Spacer(modifier = Modifier.width(10.dp))

        // The date column has a fixed 65dp width and stays on one line, shrinking between 16sp and
        // 8sp, so names line up across rows. A null date renders as empty text.
        BasicText(
            text = holidays.getDate() ?: "",
            modifier = Modifier.width(65.dp),
            style = TextStyle(
                color = if (checked) Color.Unspecified else colorResource(R.color.color_69769F),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            ),
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 8.sp,
                maxFontSize = 16.sp
            )
        )

        Spacer(modifier = Modifier.width(5.dp))

        // Names wrap to at most two lines and then ellipsize. Unchecked rows use the same muted
        // color as the unchecked icon.
        Text(
            text = holidays.name ?: "",
            style = TextStyle(
                color = if (checked) Color.Unspecified else colorResource(R.color.color_69769F),
                fontSize = 16.sp
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

@Composable
fun BottomBtnContent(
    selectedEvents: Set<CalendarHolidayData.Holidays>,
    onImport: () -> Unit,
    onNoThanks: () -> Unit
) {
    Column {
        // Import stays disabled while the selection is empty, so onImport cannot be called with
        // nothing chosen.
        Button(
            onImport,
            modifier = Modifier.fillMaxWidth(),
            enabled = selectedEvents.isNotEmpty(),
            shape = RoundedCornerShape(30.dp),
            colors = ButtonDefaults.buttonColors(colorResource(R.color.add_custom_event_button_color))
        ) {
        }

        Spacer(modifier = Modifier.height(10.dp))

        Box(modifier = Modifier.fillMaxWidth()) {
            // The clickable is applied before the padding, so the 5dp padding also counts as touch
            // area. There is no ripple because indication is null.
            Text(
                text = stringResource(R.string.cal_BTN_NO_THANKS),
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            onNoThanks()
                        }
                    )
                    .padding(5.dp)
                    .align(Alignment.Center),
                color = Color.Black,
                fontSize = 16.sp,
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Offers the custom events of a calendar for import (CustomEventDialogContent): [events] all start
 * picked, and [onEventsImported] gets the picked ones when the list is confirmed.
 */
class CustomEventDialogFragment : androidx.fragment.app.DialogFragment() {
    var events: List<CalendarHolidayData.Holidays> = emptyList()
    var onEventsImported: ((Set<CalendarHolidayData.Holidays>) -> Unit)? = null

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View = androidx.compose.ui.platform.ComposeView(requireContext()).apply {
        setContent {
            CustomEventDialogContent(events, { onEventsImported?.invoke(it) }, {}, { dismiss() })
        }
    }

    companion object {
        /** The most the event list (and its scrollbar track) may take in height. */
        val heightVale = 300.dp
    }
}
