/*
 * Draws the label and check icon for a select-all control as a nested Row inside a caller's
 * RowScope. The SelectionState passed in drives three choices: icon drawable, icon tint and text
 * color. Nothing is stored, so each recomposition with a new state redraws the look.
 */
package com.zalrolix.calendar.workflow.pages.calendarsize

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.photoart.R

/**
 * Draws the select-all icon and label. Only ALL_SELECTED gets the checked look; every other state gets
 * the unchecked icon and the muted color.
 */
@Composable
fun RowScope.SelectAllButtonContent(selectionState: SelectionState) {
    // Spaces icon and text by 5 dp and centers them vertically.
    Row(
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Any state other than ALL_SELECTED, such as a partial selection, falls to the unchecked
        // drawable.
        val iconResource = when (selectionState) {
            SelectionState.ALL_SELECTED -> R.drawable.cal_custom_event_select_all_checked
            else -> R.drawable.cal_custom_event_select_all_uncheck
        }
        val iconTint = when (selectionState) {
            SelectionState.ALL_SELECTED -> colorResource(R.color.colorPrimary)
            else -> colorResource(R.color.color_69769F)
        }

        // contentDescription is null because the text next to it carries the meaning for
        // accessibility services.
        Icon(
            painter = painterResource(id = iconResource),
            contentDescription = null,
            modifier = Modifier.size(25.dp),
            tint = iconTint
        )

        BasicText(
            text = stringResource(R.string.g_photos_select_all),
            style = TextStyle.Default.copy(
                color = when (selectionState) {
                    // Unspecified gives the text no color of its own, so it uses the default text
                    // color rather than the muted one.
                    SelectionState.ALL_SELECTED -> Color.Unspecified
                    else -> colorResource(R.color.color_69769F)
                },
                fontSize = 14.sp
            ),
            autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 14.sp)
        )
    }
}
