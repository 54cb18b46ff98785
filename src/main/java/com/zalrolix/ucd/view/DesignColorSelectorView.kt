/*
 * Colour pickers of the design editor. Each swatch is a ColorItem; the one whose colour equals
 * selectedColor's colour wears a dark ring. The custom entry (isCustom) is drawn as the rainbow
 * swatch, filled with the chosen custom colour once there is one. Taps only report the item through
 * onColorSelected; the caller moves the selection.
 */
package com.zalrolix.ucd.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Swatches per row of [DesignColorSelectorGridView]. */
private const val GRID_COLUMNS = 6

private val customColorHues = listOf(
    Color.Red, Color.Yellow, Color.Green, Color.Cyan, Color.Blue, Color.Magenta, Color.Red
)

/** One scrolling row of colour swatches under an optional title. */
@Composable
fun DesignColorSelectorView(
    modifier: Modifier = Modifier,
    title: String = "",
    colors: List<ColorItem>,
    selectedColor: ColorItem,
    onColorSelected: (ColorItem) -> Unit
) {
    Column(modifier = modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        ColorSelectorTitle(title)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            colors.forEach { item ->
                ColorSwatch(item, item.color == selectedColor.color, selectedColor, onColorSelected)
            }
        }
    }
}

/** The same swatches wrapped into rows of six. */
@Composable
fun DesignColorSelectorGridView(
    modifier: Modifier = Modifier,
    title: String = "",
    colors: List<ColorItem>,
    selectedColor: ColorItem,
    onColorSelected: (ColorItem) -> Unit
) {
    Column(modifier = modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        ColorSelectorTitle(title)
        colors.chunked(GRID_COLUMNS).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                rowItems.forEach { item ->
                    ColorSwatch(item, item.color == selectedColor.color, selectedColor, onColorSelected)
                }
            }
        }
    }
}

/** The rainbow swatch standing for "pick your own colour". */
@Composable
fun CustomColorView(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(CircleShape)
            .background(Brush.sweepGradient(customColorHues), CircleShape)
    )
}

@Composable
private fun ColorSelectorTitle(title: String) {
    if (title.isNotEmpty()) {
        Text(
            text = title,
            modifier = Modifier.padding(start = 15.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.size(8.dp))
    }
}

@Composable
private fun ColorSwatch(
    item: ColorItem,
    isSelected: Boolean,
    selectedColor: ColorItem,
    onColorSelected: (ColorItem) -> Unit
) {
    Box(
        modifier = Modifier
            .size(36.dp)
            .border(2.dp, if (isSelected) Color.Black else Color(0xffdddddd), CircleShape)
            .padding(4.dp)
            .clip(CircleShape)
            .clickable { onColorSelected(item) }
    ) {
        val custom = if (item.isCustom && isSelected) selectedColor.color else item.color
        if (item.isCustom && custom.isEmpty()) {
            CustomColorView()
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(if (custom.isEmpty()) Color.White else Color.fromHex(custom), CircleShape)
            )
        }
    }
}
