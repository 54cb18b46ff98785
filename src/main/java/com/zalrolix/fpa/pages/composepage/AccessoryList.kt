/*
 * Shows a scrollable list of accessory rows, each with an image, a title, an HTML subtitle, a
 * price and a trailing arrow. AccessoryList reads the view model's accessoryItems state and builds
 * one AccessoryItemView per item. Tapping a row passes that item's eventName to the onNext
 * callback the caller supplies. When the list is null or empty, nothing is drawn.
 */
package com.zalrolix.fpa.pages.composepage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.composeview.debounceClick
import com.zalrolix.fpa.helper.ComposeColorUtil
import com.zalrolix.fpa.model.AccessoryItem
import com.zalrolix.fpa.viewmodel.AccessoryViewModel

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AccessoryItemView(
    item: AccessoryItem,
    onNext: (String) -> Unit,
) {
    val alignment = Alignment.CenterVertically
    val arrangement = Arrangement.Start
    // The row fills the available width, and aspectRatio(2.18f) sets its height from that width; a
    // 360dp-wide row is about 165dp tall. Taps go through debounceClick and forward only
    // item.eventName.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .aspectRatio(2.18f)
                .debounceClick(onClick = { onNext(item.eventName) }),
        verticalAlignment = alignment,
        horizontalArrangement = arrangement,
    ) {
        // fillMaxHeight plus aspectRatio(1F) makes the image a square as tall as the row, so a
        // 165dp row gives a 165dp-wide image.
        GlideImage(
            model = item.image,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier =
                Modifier
                    .fillMaxHeight()
                    .aspectRatio(1F),
        )
        // weight(1F) gives this column all the width left after the image and the arrow icon.
        Column(
            modifier =
                Modifier
                    .weight(1F)
                    .padding(start = 18.dp, end = 5.dp),
            verticalArrangement =
                Arrangement.spacedBy(
                    space = 5.dp,
                ),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.title,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.colorScheme.primary,
            )
            // subTitle is parsed as HTML, so markup in it becomes styled text instead of literal
            // tags.
            Text(
                text = AnnotatedString.fromHtml(item.subTitle),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
            )
            Text(
                text = item.priceDesc,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                // Falls back to the theme colour when the item has no usable amount colour
                color = item.amountColor?.let { ComposeColorUtil.parseColor(it) } ?: MaterialTheme.colorScheme.error,
            )
        }
        // The icon has no content description, and the whole row carries the click.
        Icon(
            Icons.AutoMirrored.Default.KeyboardArrowRight,
            contentDescription = null,
            tint = Color.Gray,
        )
    }
}

@Composable
fun AccessoryList(viewModel: AccessoryViewModel, onNext: (String) -> Unit) {

    // collectAsState recomposes this function whenever accessoryItems emits, and .value takes the
    // current list.
    val data = viewModel.accessoryItems.collectAsState().value
    // A null or empty list shows no rows and no placeholder.
    if (!data.isNullOrEmpty()) {
        LazyColumn {
            // No key is given, so rows are tracked by their position in the list.
            items(data) {
                AccessoryItemView(it, onNext)
            }
        }
    }
}
