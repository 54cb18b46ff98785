/*
 * Draws one cell of a selection grid, and kind picks the look: 0 is a colour option, 1 is an image
 * tile, and any other value is a ColorOption sheet item. items and onItemSelected come in untyped
 * and are cast for each kind. The caller must pair kind with a matching element type and callback
 * arity, or the cast throws at runtime. Every branch writes the chosen value into selectedValue
 * before it calls the callback. That shared state decides which cell draws as selected.
 */
package com.zalrolix.ucd.view.mduucd

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.composeview.border
import com.zalrolix.ucd.model.ColorOption

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun GridCellContent(
    kind: Int,
    items: List<*>,
    onItemSelected: Function<*>,
    selectedValue: MutableState<String>,
    position: Int
) {
    when (kind) {
        0 -> {
            // Kind 0 leaves enablement and drawing to ColorOptionView. The wrapping click lambda
            // updates selectedValue first, so the highlight moves even if the caller's callback
            // does nothing.
            items.let { options ->
                (options[position] as OptionItem).let { option ->
                    ColorOptionView(
                        enabled = option.enable,
                        isSelected = selectedValue.value == option.value,
                        option = option,
                        onClick = { selected: OptionItem ->
                            selectedValue.value = selected.value ?: ""
                            (onItemSelected as ((item: OptionItem) -> Unit))(selected)
                        }
                    )
                }
            }
        }

        1 -> {
            val option = items[position] as OptionItem
            // Disabled options draw at 20% opacity, and their clickable is switched off, so they
            // stay visible but cannot be chosen.
            val opacity = if (option.enable) 1.0f else 0.2f

            Box(
                modifier = Modifier
                    .alpha(opacity)
                    .border(selectedValue.value == option.value)
                    .clip(RoundedCornerShape(6.dp))
                    .size(90.dp, 45.dp)
                    .clickable(
                        enabled = option.enable,
                        onClick = {
                            selectedValue.value = option.value ?: ""
                            (onItemSelected as ((item: OptionItem) -> Unit))(option)
                        }
                    ),
                contentAlignment = Alignment.CenterEnd
            ) {
                GlideImage(
                    model = option.image, contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }

        else -> {
            // This branch compares selection against item.color instead of an option value. It
            // calls a two-argument callback with the item and its colour, and it has no enabled
            // check.
            val item = items[position] as ColorOption
            Surface(
                modifier = Modifier
                    .aspectRatio(1.0f)
                    .clip(RoundedCornerShape(6.dp))
                    .border(selectedValue.value == item.color)
                    .clickable {
                        selectedValue.value = item.color
                        (onItemSelected as ((item: ColorOption, color: String) -> Unit))(item, item.color)
                    },
                color = Color.White,
                content = { SelectColorSheetItem(item) },
            )
        }
    }
}
