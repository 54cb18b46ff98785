/*
 * Renders one upsell card from a CommonUpsellItem: an image on top, then a row with a selection
 * checkbox, the title and the price, and a subtitle below. The class is a Function3 over
 * ColumnScope, Composer and change flags, so it can be handed wherever Compose expects
 * column-scoped composable content. invoke builds the content lambda and runs it with those three
 * arguments. imageHeight, useCropScale and fontScale are fixed at construction and only shape
 * layout and text size, while the shown values are read from item each time the content composes.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.model.CommonUpsellItem
import com.zalrolix.photoart.R
import unnamed.CircularCheckbox

/**
 * imageHeight is in dp; fontScale multiplies the 18 sp title and 16 sp price, so a scale of 1.5
 * gives 27 sp and 24 sp.
 */
@OptIn(ExperimentalGlideComposeApi::class)
class UpsellCardItemContent(
    val item: CommonUpsellItem,
    val imageHeight: Float,
    val useCropScale: Boolean,
    val fontScale: Float,
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
        // Nothing is drawn until the cast-and-invoke at the end; the outer Column fills the space
        // it is given, paints it white and pads only its bottom.
        val content: @Composable ColumnScope.() -> Unit = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.clrWhite))
                    .padding(
                        bottom = 10.dp
                    )
            ) {
                // Only the first image's link is loaded, and the model is null when there are no
                // images. With useCropScale the image fills the width and is pinned to the top, so
                // the clip cuts off the bottom of a tall image; otherwise it is drawn unscaled and
                // centred in the imageHeight box with rounded top corners.
                GlideImage(
                    model = item.images?.firstOrNull()?.link,
                    contentDescription = "hanging options card item",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(imageHeight.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = 12.dp,
                                topEnd = 12.dp
                            )
                        ),
                    alignment = if (useCropScale) Alignment.TopCenter else Alignment.Center,
                    contentScale = if (useCropScale) ContentScale.FillWidth else ContentScale.None,
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 22.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // weight(1f) gives the checkbox and title only the width left after the price
                    // is measured, so a long title is squeezed before the price.
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Shows item.selected, with null read as unchecked; no change handler is
                        // passed from this card.
                        CircularCheckbox(
                            checked = item.selected ?: false,
                            onCheckedChange = null
                        )

                        Spacer(modifier = Modifier.width(8.dp))

                        Text(
                            text = item.title ?: "",
                            fontSize = 18.sp * fontScale,
                            style = TextStyle(
                                color = colorResource(id = R.color.primary_color),
                                fontWeight = FontWeight.Medium,
                            ),
                        )
                    }

                    // priceDesc is parsed as HTML, so markup inside it styles the price, and a
                    // null price becomes an empty string.
                    Text(
                        text = AnnotatedString.fromHtml(item.priceDesc ?: ""),
                        modifier = Modifier
                            .wrapContentWidth()
                            .align(Alignment.CenterVertically),
                        fontSize = 16.sp * fontScale,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.End,
                        style = TextStyle(color = colorResource(id = R.color.color_ff1010)),
                    )
                }

                // The 48 dp start inset places the subtitle to the right of the checkbox column.
                // Its size steps between 9 sp and 15 sp to fit the space, and fontScale is not
                // applied to it.
                BasicText(
                    text = item.subTitle ?: "",
                    modifier = Modifier
                        .padding(
                            start = 48.dp,
                            top = 10.dp,
                            end = 8.dp
                        ),
                    autoSize = TextAutoSize.StepBased(
                        9.sp,
                        15.sp,
                    )
                )
            }
        }
        // Runs the composable content with the scope, composer and change flags handed to this
        // function (a ComposableLambda, called with them as its one-argument form).
        (content as ComposableLambda).invoke(p1, p2, p3)
    }
}
