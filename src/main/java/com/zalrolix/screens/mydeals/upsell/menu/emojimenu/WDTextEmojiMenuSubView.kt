/*
 * Shows a wrapping grid of tinted emoji images, each 48dp square. MenuEmojiContent takes the items
 * from the view model and draws each one through EmojiItem. EmojiItem compares the view model's
 * selectedId with the item's id to decide two things: whether the item gets a colored border, and
 * whether it can be clicked. A tap hands the item to the caller's callback, because nothing here
 * changes the selection.
 */
package com.zalrolix.screens.mydeals.upsell.menu.emojimenu

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.composeview.debounceClick
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.base.model.MenuEmojiItem

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun EmojiItem(item: MenuEmojiItem, viewModel: MenuEmojiViewModel, onClickItem: () -> Unit) {
    // The item counts as selected only when its id equals the view model's current selectedId.
    val isSelected = viewModel.selectedId.value == item.id
    GlideImage(model = item.image, contentDescription = "",
        modifier = Modifier
            .size(48.dp)
            .border(2.dp, colorResource(R.color.clrBottomTabMenuSelectedColor).takeIf { isSelected } ?: Color.Transparent)
            .padding(4.dp)
            .debounceClick(enabled = isSelected.not()) {
                onClickItem()
            },
        colorFilter = ColorFilter.tint(Color.White))
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MenuEmojiContent(viewModel: MenuEmojiViewModel?, onClickItem: (MenuEmojiItem) -> Unit) {
    // When there is no view model, nothing is drawn and the callback is never invoked.
    if (viewModel == null) return
    val data = viewModel.items
    FlowRow(modifier = Modifier
        .fillMaxSize()
        .padding(vertical = 8.dp, horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp))
    {
        data.forEach {
            // Each lambda captures its own item, so the callback receives the emoji that was
            // tapped.
            EmojiItem(it, viewModel) { onClickItem(it) }
        }
    }
}
