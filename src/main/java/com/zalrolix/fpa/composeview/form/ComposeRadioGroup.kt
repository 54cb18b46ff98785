@file:OptIn(com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)

package com.zalrolix.fpa.composeview.form

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.ucd.model.Children

/**
 * A form field with one radio button per choice (its colour value, shown by its display name and
 * picture). The chosen colour is stored in the item's addition value and reported through
 * [onChanged]; with no stored value the first choice is taken and reported at once, as
 * ComposeAddElement does.
 */
@Composable
fun ComposeRadioGroup(item: Children, onChanged: (Children) -> Unit) {
    if (item.addition.value.isNullOrEmpty()) {
        item.addition.value = item.addition.list.firstOrNull()?.color
        onChanged(item)
    }
    val selected = remember { mutableStateOf(item.addition.value) }
    Column {
        Text(text = item.addition.title, fontSize = 16.sp)
        Spacer(modifier = Modifier.height(6.dp))
        for (choice in item.addition.list) {
            val onSelect = {
                selected.value = choice.color
                item.addition.value = choice.color
                onChanged(item)
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp)
                    .selectable(selected = choice.color == selected.value, onClick = onSelect),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected = choice.color == selected.value, onClick = onSelect)
                Text(text = choice.displayName ?: "", fontSize = 16.sp, modifier = Modifier.weight(1f))
                item.getRadioImage(choice.color)?.let { image ->
                    GlideImage(model = image, contentDescription = choice.displayName, modifier = Modifier.size(35.dp))
                }
            }
        }
    }
}

/**
 * The radio choices of [selectContent] in a bottom sheet: tapping a row only changes the pending
 * colour; confirm reports it with true, closing with false (as SelectElementSheet does).
 */
@Composable
fun RadioGroupSheet(onDone: (String?, Boolean) -> Unit, selectContent: Children, selectedColor: String?) {
    val selectedState = remember(selectedColor) { mutableStateOf(selectedColor) }
    CommonFormBottomSheet(
        selectContent.addition.title,
        { onDone(selectedState.value, true) },
        { onDone(selectedState.value, false) }
    ) {
        Column {
            for (choice in selectContent.addition.list) {
                val onSelect = { selectedState.value = choice.color }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp)
                        .selectable(selected = choice.color == selectedState.value, onClick = onSelect),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(selected = choice.color == selectedState.value, onClick = onSelect)
                    Text(text = choice.displayName ?: "", fontSize = 16.sp, modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
