/*
 * Draws one upsell option card: an optional image, then a row with a round checkbox, the title and
 * an HTML price, and finally an HTML subtitle. The checked state comes from the caller, so the
 * card holds no state of its own. A tap on the checkbox writes the item's upsellName into the view
 * model's selectedUpsellName and records a click event. This is the same work MultiActionHandler
 * does for action 4.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.common.FPATextStyle
import com.zalrolix.fpa.composeview.RoundCheckBox
import com.zalrolix.fpa.helper.ComposeColorUtil
import com.zalrolix.fpa.model.CommonUpsellItem
import com.zalrolix.fpa.viewmodel.FrameOptionsViewModel
import com.zalrolix.tracklib.FrameOptionsScreenClickedEvent
import com.zalrolix.tracklib.TrackEventManager

/**
 * The opt-in is needed because GlideImage belongs to Glide's experimental Compose API.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun UpsellCardContent(
    upsellItem: CommonUpsellItem,
    checked: Boolean,
    viewModel: FrameOptionsViewModel,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Only the first image link is used. A null or empty image list, or a null or empty link,
        // leaves the image out, and the text rows move to the top.
        val image = upsellItem.images?.firstOrNull()?.link
        if (!image.isNullOrEmpty()) {
            // Height follows width at a 0.81 ratio, so a 300dp-wide card gets an image about 370dp
            // tall. Fit scales the whole picture to lie inside that box.
            GlideImage(
                model = image,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.81f),
                contentScale = ContentScale.Fit
            )
        }

        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The lambda ignores the value it receives, so every tap selects this item; a tap
            // never clears the selection.
            RoundCheckBox(
                checked = checked,
                modifier = Modifier.size(24.dp),
                onCheckedChange = {
                    viewModel.selectedUpsellName.value = upsellItem.upsellName
                    TrackEventManager.track(FrameOptionsScreenClickedEvent(upsellItem.upsellName.orEmpty()))
                })
            // weight(1f) gives the title all the width left over, which pushes the price to the
            // end of the row.
            Text(
                text = upsellItem.title ?: "",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )

            // priceDesc is parsed as HTML, so markup in it styles the text. The colour is the
            // parsed amountColor, or the theme error colour when amountColor is null.
            Text(
                text = AnnotatedString.fromHtml(upsellItem.priceDesc ?: ""),
                color = upsellItem.amountColor?.let { ComposeColorUtil.parseColor(it) }
                    ?: MaterialTheme.colorScheme.error,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // The 10dp horizontal padding lines the subtitle up with the row's 10dp inset.
        Text(
            text = AnnotatedString.fromHtml(upsellItem.subTitle ?: ""),
            modifier = Modifier.padding(horizontal = 10.dp),
            style = FPATextStyle.getBodyStyle()
        )
    }
}
