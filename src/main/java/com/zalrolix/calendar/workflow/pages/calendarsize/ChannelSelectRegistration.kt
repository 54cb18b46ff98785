/*
 * Builds Compose content slots as lambdas instead of drawing anything itself. Each function
 * captures its arguments and returns a receiver lambda that a caller hands to a card, flow row or
 * bottom sheet, and that lambda runs on every composition. The two dialog builders stack a close
 * button, text and caller-supplied slots in a Column. The filter builder wires a search results
 * fragment into the category filter through callback objects kept with remember, keyed on the
 * fragment. The non-Compose helper that replayed kotlinx.coroutines' own select-clause cancellation
 * handler (BufferedChannel internals) is kept, out of the build, in
 * ChannelSelectRegistrationLibraryCases.kt: nothing in the project calls it.
 */
package com.zalrolix.calendar.workflow.pages.calendarsize

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.base.model.MenuEmojiItem
import com.zalrolix.screens.mydeals.upsell.menu.emojimenu.EmojiItem
import com.zalrolix.screens.mydeals.upsell.menu.emojimenu.MenuEmojiViewModel
import com.zalrolix.swbusiness.components.categories.views.CategoryFilterView
import com.zalrolix.swbusiness.data.CategoryFilterViewData

/**
 * Card content of the custom event dialog: an icon button in the top end corner,
 * an optional auto-sized single line title and the given body below.
 */
fun customEventDialogCardContent(
    onClose: () -> Unit,
    title: String?,
    body: @Composable () -> Unit,
    closeIcon: @Composable () -> Unit
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The close button and the title share this Box, so they overlap, and only the title's
        // horizontal padding keeps them apart.
        Box(modifier = Modifier.fillMaxWidth()) {
            // The 10 dp end padding is applied before the 25 dp size, so the button's outer edge
            // sits 35 dp in from the end of the row.
            IconButton(
                onClick = onClose,
                modifier = Modifier
                    .padding(top = 10.dp, end = 10.dp)
                    .align(Alignment.TopEnd)
                    .size(25.dp),
                content = closeIcon
            )
            // A null or empty title draws nothing, so the row is then only as tall as the padded
            // button: 10 dp plus 25 dp, 35 dp.
            if (title != null && title.length > 0) {
                // The 35 dp start and end padding matches the button's 35 dp reach, so the line
                // never runs under it. With maxLines 1, auto sizing steps the font down from 22 sp
                // toward 8 sp until the title fits, and past 8 sp the overflow setting decides how
                // it is cut.
                BasicText(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 35.dp, top = 15.dp, end = 35.dp),
                    style = TextStyle.Default.copy(
                        color = Color.Black,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 22.sp)
                )
            }
        }
        // The body gets 15 dp on each side and 20 dp at the bottom but no top padding, so the
        // header row above alone sets the gap.
        Box(modifier = Modifier.padding(start = 15.dp, end = 15.dp, bottom = 20.dp)) {
            body()
        }
    }
}

/** Flow row content of the emoji menu: one emoji item per entry. */
fun menuEmojiFlowRowContent(
    items: List<MenuEmojiItem>,
    viewModel: MenuEmojiViewModel,
    onEmojiClick: (MenuEmojiItem) -> Unit
): @Composable FlowRowScope.() -> Unit = {
    for (item in items) {
        // Each item gets its own click lambda capturing that item, so onEmojiClick always receives
        // the tapped entry, and an empty list leaves the row empty.
        EmojiItem(item, viewModel) { onEmojiClick(item) }
    }
}

/**
 * Card content of the code conflict dialog: an icon button in the top end corner,
 * the conflict hint and two full width buttons.
 */
fun codeConflictCardContent(
    onFirstButtonClick: () -> Unit,
    onSecondButtonClick: () -> Unit,
    onClose: () -> Unit,
    closeIcon: @Composable () -> Unit,
    firstButtonLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
    secondButtonLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.fillMaxWidth()) {
        // This Box holds only the 45 dp close button at its top end, so the row is 45 dp tall and
        // the hint starts right below it.
        Box(modifier = Modifier.fillMaxWidth()) {
            IconButton(
                onClick = onClose,
                modifier = Modifier
                    .size(45.dp)
                    .align(Alignment.TopEnd),
                content = closeIcon
            )
        }
        // The hint comes from string resources, so it follows the device locale, and its 20 dp
        // side padding lines it up with the buttons below.
        Text(
            text = stringResource(R.string.pc_special_code_conflict_hint),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            fontSize = 16.sp
        )
        // Spacing is 30 dp before the first button and 15 dp between the two buttons.
        Spacer(modifier = Modifier.height(30.dp))
        // Both buttons share height, 5 dp corners, side padding and the primary container colour.
        // Only the click handler and label slot tell them apart, so the caller decides which
        // action each one stands for.
        Button(
            onClick = onFirstButtonClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .height(45.dp),
            shape = RoundedCornerShape(5.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
            content = firstButtonLabel
        )
        Spacer(modifier = Modifier.height(15.dp))
        Button(
            onClick = onSecondButtonClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .height(45.dp),
            shape = RoundedCornerShape(5.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
            content = secondButtonLabel
        )
        // Nothing else pads the bottom of the column, so this 30 dp spacer alone separates the
        // second button from the card edge.
        Spacer(modifier = Modifier.height(30.dp))
    }
}
