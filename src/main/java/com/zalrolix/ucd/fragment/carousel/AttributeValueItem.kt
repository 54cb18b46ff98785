/*
 * Draws one selectable tile for a product attribute value inside a box with a fixed 1.18 aspect
 * ratio. A colour value shows a swatch filled with its hex colour and a title in a contrasting
 * colour. Any other value shows an optional preview image, a title and an HTML subtitle. Tapping
 * the tile stores the value's id in the shared selectedState, which also decides whether the
 * selection border is drawn. Values whose id is not in selectedValues are drawn at 20% opacity.
 * Titles of non-colour tiles report their measured size into the shared TextSizeCoordinator and
 * take their font size from it.
 */
package com.zalrolix.ucd.fragment.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign.Companion.Center
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.composeview.TextSizeCoordinator
import com.zalrolix.fpa.composeview.border
import com.zalrolix.ucd.view.fromHex
import com.zalrolix.ucd.view.isLightColor
import com.pelvobex.lib.network.responses.product.AttributeValue
import kotlin.math.max

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AttributeValueItem(
    selectedState: MutableState<String?>,
    attributeValue: AttributeValue?,
    selectedValues: List<String?>,
    textSizeCoordinator: TextSizeCoordinator
) = Box(
    modifier = Modifier
        .aspectRatio(1.18f)
        .background(Color(0xFFF7F7F7))
        .border(selectedState.value == attributeValue?.id)
        .clickable(onClick = { selectedState.value = attributeValue?.id }),
    contentAlignment = Alignment.Center
) {
    // Only the exact string "Color" selects the swatch layout. A null attributeValue falls to the
    // else branch, where every field reads as null and the texts are empty.
    if (attributeValue?.inputType == "Color") {
        Box(
            modifier = Modifier
                .padding(2.dp)
                .clip(RoundedCornerShape(6.dp))
                .alpha(if (selectedValues.contains(attributeValue.id)) 1f else 0.2f)
                .background(Color.fromHex(attributeValue.color ?: ""))
                .align(Alignment.Center)
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The text contrasts with the swatch: black on light colours, white on dark ones.
                val color =
                    if (Color.isLightColor(attributeValue.color)) Color.Black else Color.White
                Text(
                    text = attributeValue.title ?: "",
                    fontSize = 10.sp,
                    textAlign = Center,
                    lineHeight = 12.sp,
                    color = color
                )
                // The subtitle line is skipped when it is null or empty, so the title stays
                // centred on its own.
                if (!attributeValue.subtitle.isNullOrEmpty()) {
                    Text(
                        text = attributeValue.subtitle ?: "",
                        fontSize = 9.sp,
                        textAlign = Center,
                        lineHeight = 11.sp,
                        color = color
                    )
                }
            }
        }
    } else {
        Column(
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .alpha(if (selectedValues.contains(attributeValue?.id)) 1f else 0.2f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image fills 60% of the tile height only when a preview URL exists; otherwise the
            // texts take the column alone.
            if (!attributeValue?.previewUrl.isNullOrEmpty()) {
                GlideImage(
                    attributeValue?.previewUrl ?: "",
                    contentDescription = null,
                    modifier = Modifier.fillMaxHeight(0.6f),
                    contentScale = ContentScale.Fit
                )
            }
            // Each title records the largest share of its available width it has used and the
            // largest line count seen, and both values only grow through max. For example, a title
            // 90 px wide in a 100 px constraint raises a ratio of 0.7 to 0.9. The font size is
            // read back from the coordinator's textSize.
            Text(
                modifier = Modifier.fillMaxWidth(),
                textAlign = Center,
                text = attributeValue?.title ?: "",
                fontSize = textSizeCoordinator.textSize.value,
                maxLines = 1,
                onTextLayout = { res ->
                    textSizeCoordinator.maxWidthRatio.floatValue = max(
                        textSizeCoordinator.maxWidthRatio.floatValue,
                        res.size.width.toFloat() / res.layoutInput.constraints.maxWidth
                    )
                    textSizeCoordinator.actualLines.intValue =
                        max(textSizeCoordinator.actualLines.intValue, res.lineCount)
                }
            )

            // The subtitle is parsed as HTML markup and auto-sized in steps between 8 and 16 sp so
            // that it fits on one line. (BasicText: material3 1.3's Text has no autoSize.)
            if (!attributeValue?.subtitle.isNullOrEmpty()) {
                BasicText(
                    AnnotatedString.fromHtml(attributeValue?.subtitle ?: ""),
                    style = LocalTextStyle.current.copy(textAlign = Center, color = LocalContentColor.current),
                    autoSize = TextAutoSize.StepBased(8.sp, 16.sp),
                    maxLines = 1,
                )
            }
        }
    }
}
