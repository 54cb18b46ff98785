package com.zalrolix.ucd.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * One round swatch of the colour selectors: the item's colour, ringed dark while it is checked.
 * A custom item that has no colour yet shows the rainbow custom-colour swatch.
 */
@Composable
fun ChooseColorItem(
    modifier: Modifier = Modifier,
    item: ColorItem,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .size(36.dp)
            .border(2.dp, if (item.isChecked) Color.Black else Color(0xffdddddd), CircleShape)
            .padding(4.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick)
    ) {
        if (item.isCustom && item.color.isEmpty()) {
            CustomColorView()
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(if (item.color.isEmpty()) Color.White else Color.fromHex(item.color), CircleShape)
            )
        }
    }
}
