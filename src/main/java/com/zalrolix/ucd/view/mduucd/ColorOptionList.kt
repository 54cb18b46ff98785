/*
 * Colour swatches of the product option sheets: a preset colour option, the rainbow "custom colour"
 * swatch, the colour tile of the colour sheet, and the action that opens the colour picker for a
 * custom colour.
 */
package com.zalrolix.ucd.view.mduucd

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import com.zalrolix.ucd.model.ColorOption
import com.zalrolix.ucd.view.ColorItem
import com.zalrolix.ucd.view.ColorSelectWindow

/**
 * One preset colour as a round swatch: black ring while selected, light grey otherwise. A disabled
 * option is dimmed and ignores taps.
 */
@Composable
fun ColorOptionView(
    enabled: Boolean,
    isSelected: Boolean,
    option: OptionItem,
    onClick: (OptionItem) -> Unit
) {
    Box(
        modifier = Modifier
            .size(40.dp)
            .alpha(if (enabled) 1.0f else 0.2f)
            .border(2.dp, if (isSelected) Color.Black else Color(0xffdddddd), CircleShape)
            .padding(4.dp)
            .clip(CircleShape)
            .background(option.value?.getColor() ?: Color.White, CircleShape)
            .clickable(enabled = enabled) { onClick(option) }
    )
}

/** A colour tile of the colour sheet: the colour filling the tile with its title below it. */
@Composable
fun SelectColorSheetItem(item: ColorOption) {
    Column(
        modifier = Modifier.fillMaxSize().padding(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .aspectRatio(1f)
                .clip(CircleShape)
                .background(item.color.getColor() ?: Color.White, CircleShape)
                .border(1.dp, Color(0xffdddddd), CircleShape)
        )
        item.title?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Opens the colour picker over [fragmentManager] with [options] as the recommended colours. A
 * picked custom colour marks the custom swatch selected and reports a new option keyed by the
 * colour; a picked preset reports that option and clears the custom marks.
 */
fun SelectColorAction(
    customColor: MutableState<Boolean>,
    selectedColor: MutableState<Boolean>,
    customSelected: MutableState<Boolean>,
    fragmentManager: FragmentManager,
    options: List<OptionItem>,
    onColorSelected: (OptionItem) -> Unit
) {
    val recommend = options.mapNotNull { option -> option.value?.let { ColorItem(false, it, false) } }
    val window = ColorSelectWindow(
        recommendColors = recommend,
        customColor = ColorItem(customColor.value, "", true),
        onColorSelect = { picked ->
            if (picked.isCustom) {
                customColor.value = true
                customSelected.value = true
                selectedColor.value = false
                onColorSelected(OptionItem(caption = null, key = picked.color, value = picked.color))
            } else {
                customColor.value = false
                customSelected.value = false
                selectedColor.value = true
                onColorSelected(options.firstOrNull { it.value == picked.color }
                    ?: OptionItem(caption = null, key = picked.color, value = picked.color))
            }
        },
        isCustomEnabled = true
    )
    window.show(fragmentManager, "SelectColorAction")
}
