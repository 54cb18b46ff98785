/*
 * Draws a full-screen add-more offer: an image filling the screen behind a bottom-aligned column
 * with a call-to-action button and a "no thanks" text link. Both controls report through the
 * single onClick callback, with true for the button and false for the link, so the caller decides
 * what accepting or declining does. The button label and the link color are chosen at composition
 * from the arguments and from the upsell source recorded by the manager singleton.
 */
package com.zalrolix.ucd.fragment.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.ucd.model.categorys.OverlayInfo
import com.zalrolix.views.composeview.TopAlignedCropContentScale

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AddMoreScreenContent(
    imageUrl: String,
    buttonLabel: String?,
    overlayInfo: OverlayInfo?,
    onClick: (Boolean) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // Uses the top-aligned crop scale so the upper part of the image stays visible when its
        // aspect ratio differs from the screen's; the light gray background shows wherever the
        // image does not cover.
        GlideImage(
            model = imageUrl,
            contentDescription = "Add more",
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF8F8F8)),
            alignment = TopAlignedCropContentScale.alignment,
            contentScale = TopAlignedCropContentScale
        )
        // Arrangement.Bottom stacks the button and the link at the lower edge on top of the image,
        // and the horizontal padding keeps them 16 dp from the sides.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The label falls back in order: a non-empty buttonLabel, then overlayInfo's
            // ctaButtonName, then the string resource. For example, an empty buttonLabel with a
            // null overlayInfo shows the resource text.
            CommonButton(
                text = if (!buttonLabel.isNullOrEmpty()) buttonLabel else (overlayInfo?.ctaButtonName ?: stringResource(id = R.string.ucd_add_more_wrapping_paper)),
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 5.dp),
                onClick = {
                    onClick(true)
            })
            // The color depends on whether MDUpsellFrom.isFromDeeplink accepts the manager's
            // current upsell source, and it is read again on every recomposition. The click has no
            // indication, so a tap shows no ripple, and the remembered interaction source is kept
            // across recompositions.
            Text(
                stringResource(id = R.string.no_thanks),
                color = if (MDUpsellFrom.isFromDeeplink(MDUpsellManager.getInstance().getUpsellFrom()))Color.Black else Color.White,
                textDecoration = TextDecoration.Underline,
                modifier = Modifier
                    .padding(bottom = 15.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        onClick(false)
                }
            )
        }
    }
}
