@file:OptIn(com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)

package com.zalrolix.fpa.composeview.form

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.ucd.model.Children

/**
 * A form field where the user picks the design's background: the field's title, then one
 * thumbnail per background choice, the chosen one outlined. The choice (its name) is stored in
 * the item's addition value and reported through [onChanged]; with no stored value the first
 * choice is taken and reported at once, as ComposeAddElement does.
 */
@Composable
fun ComposeSelectBackground(item: Children, onChanged: (Children) -> Unit) {
    if (item.addition.value.isNullOrEmpty()) {
        item.addition.value = item.addition.list.firstOrNull()?.name
        onChanged(item)
    }
    val selected = remember { mutableStateOf(item.addition.value) }
    Column {
        Text(text = item.addition.title, fontSize = 16.sp)
        Spacer(modifier = Modifier.height(10.dp))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            items(item.addition.list) { choice ->
                val shape = RoundedCornerShape(6.dp)
                GlideImage(
                    model = item.getSelectedBackgroundImage(choice.name),
                    contentDescription = choice.displayName,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(60.dp)
                        .clip(shape)
                        .border(
                            2.dp,
                            if (choice.name == selected.value) MaterialTheme.colorScheme.primary else Color.Transparent,
                            shape
                        )
                        .clickable {
                            selected.value = choice.name
                            item.addition.value = choice.name
                            onChanged(item)
                        }
                )
            }
        }
    }
}

/**
 * The background choices of [selectContent] in a bottom sheet, as thumbnails: tapping one only
 * changes the pending background (outlined); confirm reports its name with true, closing with
 * false (as SelectElementSheet does).
 */
@Composable
fun SelectBackgroundSheet(onDone: (String?, Boolean) -> Unit, selectContent: Children, selectedBackground: String?) {
    val selectedState = remember(selectedBackground) { mutableStateOf(selectedBackground) }
    CommonFormBottomSheet(
        selectContent.addition.title,
        { onDone(selectedState.value, true) },
        { onDone(selectedState.value, false) }
    ) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            items(selectContent.addition.list) { choice ->
                val shape = RoundedCornerShape(6.dp)
                GlideImage(
                    model = selectContent.getSelectedBackgroundImage(choice.name),
                    contentDescription = choice.displayName,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(60.dp)
                        .clip(shape)
                        .border(
                            2.dp,
                            if (choice.name == selectedState.value) MaterialTheme.colorScheme.primary else Color.Transparent,
                            shape
                        )
                        .clickable { selectedState.value = choice.name }
                )
            }
        }
    }
}
