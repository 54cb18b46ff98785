package com.zalrolix.ucd.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.MenuBarType
import com.zalrolix.ucd.model.MenuBarUIState

/**
 * The design editor's menu bar: one labelled action per item of [uiState]'s leftMenuBar that the
 * bar can run (undo, redo, add text, add logo), in the list's order. A tap runs the matching
 * callback through MenuBarActionHandler; a disabled item is drawn greyed and takes no taps. With
 * no state (before the first one arrives) the bar is empty.
 */
@Composable
fun MenuBar(
    modifier: Modifier = Modifier,
    uiState: MenuBarUIState?,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
    onAddText: () -> Unit,
    onAddLogo: () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        uiState?.leftMenuBar.orEmpty().forEach { item ->
            val label = when (item.type) {
                MenuBarType.Undo -> R.string.ucd_top_menu_undo
                MenuBarType.Redo -> R.string.ucd_top_menu_redo
                MenuBarType.AddText -> R.string.ucd_top_menu_add_text
                MenuBarType.AddLogo -> R.string.ucd_top_menu_add_logo
                else -> null
            } ?: return@forEach
            val onClick = remember(item, onUndo, onRedo, onAddText, onAddLogo) {
                MenuBarActionHandler(item, onUndo, onRedo, onAddText, onAddLogo)
            }
            Text(
                text = stringResource(label),
                color = if (item.isEnabled) Color.Black else Color.Gray,
                fontSize = 14.sp,
                modifier = Modifier.clickable(enabled = item.isEnabled) { onClick.invoke() },
            )
        }
    }
}
