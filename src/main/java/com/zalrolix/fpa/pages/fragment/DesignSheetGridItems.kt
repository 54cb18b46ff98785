package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.ucd.model.FPAOrientationItem
import com.zalrolix.ucd.model.RasterObject

/*
 * The item factories DesignSheetGridBuilder hands to LazyGridScope.items for the designer's option
 * sheet: one cell per orientation, raster or background colour. A cell is drawn selected while
 * the sheet's selected state holds its option, and a tap hands the option to the select callback.
 * No option type sets a content type (the grid's default, null, for every cell).
 */

internal fun orientationContentType(list: List<FPAOrientationItem>): (Int) -> Any? = { null }

internal fun orientationItemContent(
    list: List<FPAOrientationItem>,
    selectedState: MutableState<Any?>,
    onSelect: (Any?) -> Unit,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val item = list[index]
    DesignOptionCell(selected = selectedState.value == item, onClick = { onSelect(item) }) {
        Text(text = item.id.orEmpty(), fontSize = 13.sp, textAlign = TextAlign.Center)
    }
}

internal fun rasterContentType(list: List<RasterObject>): (Int) -> Any? = { null }

internal fun rasterItemContent(
    list: List<RasterObject>,
    selectedState: MutableState<Any?>,
    onSelect: (Any?) -> Unit,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val item = list[index]
    DesignOptionCell(selected = selectedState.value == item, onClick = { onSelect(item) }) {
        Text(text = item.name.orEmpty(), fontSize = 13.sp, textAlign = TextAlign.Center)
    }
}

internal fun colorContentType(list: List<Color>): (Int) -> Any? = { null }

internal fun colorItemContent(
    list: List<Color>,
    selectedState: MutableState<Any?>,
    onSelect: (Any?) -> Unit,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val color = list[index]
    DesignOptionCell(selected = selectedState.value == color, onClick = { onSelect(color) }) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(4.dp)).background(color))
    }
}

/** A square option cell with a primary-coloured frame while [selected]. */
@Composable
private fun DesignOptionCell(selected: Boolean, onClick: () -> Unit, content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(6.dp))
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) MaterialTheme.colorScheme.primary else Color.LightGray,
                shape = RoundedCornerShape(6.dp),
            )
            .clickable(onClick = onClick)
            .padding(6.dp),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
