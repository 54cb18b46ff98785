/*
 * Renders one selectable wall-option tile with a square preview image, a title, and a price line
 * parsed from HTML. Its width is derived from the screen width so that four tiles share a row. The
 * tile compares its own upsellKey with the selected key to choose its border state, and reports
 * that key through onClick when tapped.
 */
package com.zalrolix.fpa.composeview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.common.calculateScreenWidth
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.ucd.model.ExtraOverlaysDetail

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun WallOptionItemView(item: ExtraOverlaysDetail, selectWallOption: String, onClick: (upsellKey: String) -> Unit) {
    // Four items per row, separated by three 6dp gaps
    val width = (calculateScreenWidth() - 2 * FPAThemeConst.dimens.padding - 6.dp * 3) / 4
    // A null upsellKey never equals the non-null selectWallOption, so such an item is never shown
    // as checked.
    val isChecked = item.upsellKey == selectWallOption
    Column(modifier = Modifier
        .width(width)
        .fillMaxHeight()
        .border(isChecked)
        .debounceClick {
            // A null key is passed on as an empty string, so the caller always receives a String.
            onClick(item.upsellKey ?: "")
        }, verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        GlideImage(model = item.preview ?: "", contentDescription = null, modifier = Modifier
            .padding(horizontal = 6.dp, vertical = 5.dp)
            .fillMaxWidth()
            .aspectRatio(1f), contentScale = ContentScale.Crop)
        // The weight gives the title whatever height the image and price leave free, which pushes
        // the price to the tile's bottom.
        Text(text = item.title ?: "", modifier = Modifier
            .weight(1f)
            .padding(horizontal = 2.dp), fontSize = 11.sp, textAlign = TextAlign.Center, lineHeight = 13.sp)
        Text(text = AnnotatedString.fromHtml(item.priceDesc ?: ""), fontSize = 11.sp)
    }
}
