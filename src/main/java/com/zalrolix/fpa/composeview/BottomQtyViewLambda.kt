/*
 * Draws a quantity stepper and subtotal row above a personalize button, packaged as an object
 * usable wherever a @Composable () -> Unit is expected. Every value is fixed at construction
 * except quantity, a MutableState read both for the shown number and inside the click handlers.
 * Because of that, writing to it recomposes the count. The minus and plus icons do not write
 * quantity themselves. They call onQuantityChange with the current value minus or plus one,
 * leaving the caller to store it and to supply the enable flags. The column width is capped by a
 * dimension resource, and most spacing and icon sizes are multiplied by scale.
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
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.helper.ComposeSizeUtil
import com.zalrolix.photoart.R

/**
 * scale multiplies padding, spacing and icon size. textSize is shared by every Text in the bar.
 * subtotalHtml is parsed as HTML on each composition.
 */
class BottomQtyViewLambda(
    val widthResId: Int,
    val scale: Float,
    val personalizeText: String?,
    val personalizeEnabled: Boolean,
    val onPersonalize: () -> Unit,
    val textSize: TextUnit,
    val minusEnabled: Boolean,
    val onQuantityChange: (Int) -> Unit,
    val quantity: MutableState<Int>,
    val plusEnabled: Boolean,
    val loading: Boolean,
    val subtotalHtml: String
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {

        // requiredWidthIn ignores the parent's constraints, so the column can be up to maxWidth
        // wide even inside a narrower parent.
        val maxWidth: Dp = ComposeSizeUtil.dimension(widthResId)
        Column(
            modifier = Modifier.requiredWidthIn(max = maxWidth),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val scale = scale
            val textSize = textSize
            val minusEnabled = minusEnabled
            val onQuantityChange = onQuantityChange
            val quantity = quantity
            val plusEnabled = plusEnabled
            val loading = loading
            val subtotalHtml = subtotalHtml
            // The theme constant is scaled as a plain number and then converted with .dp, whereas
            // the inner row scales Dp values directly.
            Row(
                modifier = Modifier.padding(
                    horizontal = (FPAThemeConst.DPSize.c18 * scale).dp,
                    vertical = 0.dp
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.pdp_quantity),
                    fontSize = textSize
                )

                Row(
                    modifier = Modifier.padding(
                        horizontal = 5.dp * scale,
                        vertical = 0.dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(6.dp * scale),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // decrease
                    Icon(
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable(enabled = minusEnabled) {
                                // quantity.value is read at click time, not at composition, so the
                                // latest stored value is used; with quantity 3 this passes 2. The
                                // range is held only through minusEnabled, which disables the
                                // click.
                                onQuantityChange(quantity.value - 1)
                            }
                            .size(29.dp * scale)
                            .graphicsLayer(alpha = if (minusEnabled) 1f else 0.5f),
                        painter = painterResource(id = R.drawable.cart_quantity_minus_icon),
                        tint = colorResource(id = R.color.primary_color),
                        contentDescription = ""
                    )

                    // text
                    Text(
                        text = quantity.value.toString(),
                        fontSize = textSize
                    )

                    // increase
                    Icon(
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable(enabled = plusEnabled) {
                                // Mirrors the minus icon, so 3 becomes 4. Only plusEnabled stops
                                // further increases.
                                onQuantityChange(quantity.value + 1)
                            }
                            .size(29.dp * scale)
                            .graphicsLayer(alpha = if (plusEnabled) 1f else 0.5f),
                        painter = painterResource(id = R.drawable.cart_quantity_add_icon),
                        tint = colorResource(id = R.color.primary_color),
                        contentDescription = ""
                    )
                }

                // Weight 1 takes all leftover width in the row, pushing the subtotal label and
                // value to the end.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = stringResource(R.string.pdp_subtotal),
                    fontSize = textSize
                )

                Box(
                    modifier = Modifier.padding(horizontal = (2.dp * scale))
                ) {
                    // While loading, a spinner replaces the subtotal text. Its 25dp size does not
                    // follow scale.
                    if (loading) {
                        CircularProgressIndicator(modifier = Modifier.size(25.dp))
                    } else {
                        // fromHtml turns the string into styled text, so tags in subtotalHtml
                        // render as formatting rather than as literal characters.
                        Text(
                            text = AnnotatedString.fromHtml(subtotalHtml),
                            fontSize = textSize
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            val onPersonalize = onPersonalize
            val personalizeEnabled = personalizeEnabled
            val personalizeText = personalizeText
            // A null personalizeText falls back to the pdp_personalize string. The click goes
            // through a new lambda that calls onPersonalize, and personalizeEnabled controls
            // whether CommonButton accepts it.
            CommonButton(
                personalizeText ?: stringResource(R.string.pdp_personalize),
                enabled = personalizeEnabled,
                onClick = { onPersonalize() }
            )
        }
    }
}
