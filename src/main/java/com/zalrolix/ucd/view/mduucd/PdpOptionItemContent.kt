/*
 * One entry of a product option row: a fixed-width tile showing the option's image (when it has
 * one) or its caption, bordered while its key is the selected one. Sold-out options are dimmed and
 * do not react to taps.
 */
package com.zalrolix.ucd.view.mduucd

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PdpOptionItemContent(
    items: List<PdpOptionItem>,
    itemWidth: Float,
    itemSpacing: Float,
    onItemClick: (item: PdpOptionItem) -> Unit,
    selectedState: MutableState<String>,
    index: Int
) {
    val item = items[index]
    val isSelected = item.key != null && item.key == selectedState.value
    val shape = RoundedCornerShape(6.dp)
    Box(
        modifier = Modifier
            .padding(end = if (index < items.size - 1) itemSpacing.dp else 0.dp)
            .width(itemWidth.dp)
            .height(if (item.kind == PdpOptionKind.IMAGE) itemWidth.dp else 45.dp)
            .alpha(if (item.isSoldOut) 0.4f else 1.0f)
            .clip(shape)
            .border(if (isSelected) 2.dp else 1.dp, if (isSelected) Color.Black else Color.LightGray, shape)
            .clickable(enabled = !item.isSoldOut) {
                item.key?.let { selectedState.value = it }
                onItemClick(item)
            },
        contentAlignment = Alignment.Center
    ) {
        val image = item.imageUrl ?: item.previewImageRes
        if (item.kind == PdpOptionKind.IMAGE && image != null) {
            GlideImage(
                model = image,
                contentDescription = item.caption,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            Text(
                text = item.caption ?: "",
                modifier = Modifier.padding(horizontal = 6.dp),
                fontSize = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center
            )
        }
    }
}
