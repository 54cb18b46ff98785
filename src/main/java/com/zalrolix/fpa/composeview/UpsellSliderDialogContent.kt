/*
 * Builds the body of an upsell dialog as a callable composable object: a pager of slider pages, a
 * title row with the price on its right, a subtitle, and a close icon laid over the top-right
 * corner. All text comes from upsell.linkDetail and is parsed as HTML, and a missing value shows
 * as empty text. The object keeps no state of its own, and onClose is invoked only from the close
 * icon.
 */
package com.zalrolix.fpa.composeview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.model.ShoppingCartUpselling
import com.zalrolix.photoart.R

class UpsellSliderDialogContent(private val upsell: ShoppingCartUpselling, private val onClose: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val padding = FPAThemeConst.dimens.padding
        // Inside this Box the close icon is declared after the Column, so it is drawn on top of
        // the pager instead of beside it.
        Box(contentAlignment = Alignment.TopStart) {
            Column {
                // If linkDetail or its slider list is null, the page count is 0. Each page index
                // is handed, together with the whole upsell, to SliderPageContent.
                ComposePager(upsell.linkDetail?.slider?.size ?: 0) { page -> SliderPageContent(upsell, page) }
                Spacer(modifier = Modifier.height(padding))
                Row(modifier = Modifier.padding(horizontal = padding), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // weight(1f) lets the title take the remaining width and wrap, while the price
                    // keeps its natural width at the row's end.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = AnnotatedString.fromHtml(upsell.linkDetail?.title ?: ""),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Text(
                        text = AnnotatedString.fromHtml(upsell.linkDetail?.priceDesc ?: ""),
                        color = Color.Red,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }

                Text(text = AnnotatedString.fromHtml(upsell.linkDetail?.subTitle ?: ""), modifier = Modifier.padding(horizontal = padding))
                Spacer(modifier = Modifier.height(padding))
            }

            Box(modifier = Modifier.padding(top = 4.dp, end = 4.dp).align(Alignment.TopEnd)) {
                Icon(
                    painter = painterResource(R.drawable.ic_close_dialog),
                    contentDescription = "Close",
                    modifier = Modifier
                        .size(25.dp)
                        .clickable(onClick = onClose)
                        .padding(2.dp)
                )

            }

        }
    }
}
