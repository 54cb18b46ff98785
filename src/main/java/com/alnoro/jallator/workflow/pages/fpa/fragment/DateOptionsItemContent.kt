/*
 * Draws one date-option card of a lazy list. Its width follows the screen width, its border colour
 * follows the option's selected flag, and a tap reports the option's id to the view model; the
 * card itself changes no state. The date sits above the price, and both shrink to fit the fixed
 * 92dp height.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border

import com.alnoro.jallator.workflow.pages.fpa.model.SummaryDateOption
import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel
import com.zalrolix.fpa.common.calculateScreenWidth
import com.zalrolix.fpa.common.view.rippleClickable

/**
 * Card for one date option in the order summary: shows the date and the price,
 * selects the option on tap and highlights the border of the selected option.
 * The card is 92dp high and (screen width - 86dp) / 3.5 wide; texts shrink to fit.
 */
internal class DateOptionsItemContent(
    private val options: List<SummaryDateOption>,
    private val viewModel: OrderSummaryViewModel
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index comes from the lazy list and must lie within options, or this lookup throws.
        val option = options[index]
        val screenWidth = calculateScreenWidth()
        // After 86dp is taken off, about three and a half cards fit across the screen; on a 400dp
        // screen each card is (400 - 86) / 3.5 ≈ 89.7dp wide.
        val frameWidth = (screenWidth - 86.dp) / 3.5f
        // A null id is sent as an empty string.
        val onClick: () -> Unit = {
            viewModel.onDateOptionSelected(option.id ?: "")
        }
        // Only selected == true picks the first border colour; false and null share the other one.
        val modifier = Modifier
            .width(frameWidth)
            .height(92.dp)
            .border(BorderStroke((1.5f).dp, Color(if (option.selected == true) 4281756011L else 4292598747L)), RoundedCornerShape(8.dp))
        // Clickable is chained before the inner padding, so a tap anywhere on the card, padding
        // included, selects it.
        val clickableModifier = modifier.rippleClickable(onClick = onClick)
        Column(
            modifier = clickableModifier.padding(horizontal = 2.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BasicText(
                text = option.date ?: "",
                modifier = Modifier.padding(horizontal = 5.dp),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.Center
                ),
                maxLines = 2,
                autoSize = TextAutoSize.StepBased(10.sp, 18.sp)
            )
            Spacer(Modifier.width(2.dp))
            // The price is parsed as HTML, so markup in it shows as styling; a null price gives
            // empty text.
            val annotatedString = AnnotatedString.fromHtml(option.price ?: "")
            val date = option.date
            // The price gets 2dp of top padding only when the date is non-empty; a null or empty
            // date counts as length 0 and gets none.
            val paddingTop = if ((date?.length ?: 0) != 0) (2).dp else 0.dp
            BasicText(
                text = annotatedString,
                modifier = Modifier.padding(start = 2.dp, top = paddingTop, end = 2.dp),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.Center
                ),
                autoSize = TextAutoSize.StepBased(8.sp, 12.sp)
            )
        }
    }
}
