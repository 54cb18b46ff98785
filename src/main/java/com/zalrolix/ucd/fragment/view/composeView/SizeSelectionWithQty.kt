/*
 * Draws a row of size options, each with a quantity stepper. SizeSelectionWithQty chooses between
 * two layouts. SizeSelectionIndividualQty keeps its own selected-size state, highlights one card
 * and can show a QtySelector under each card. SizeSelectionSection hands each option to
 * SizeSelectionCard. Quantities arrive as a map keyed by each option's value, and every change
 * goes back out through onQuantityChanged with that key, so the caller keeps the real counts while
 * the steppers hold only local copies.
 */
package com.zalrolix.ucd.fragment.view.composeView

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalrolix.fpa.composeview.border
import com.zalrolix.fpa.composeview.debounceClick
import com.zalrolix.photoart.R
import com.zalrolix.ucd.view.mduucd.OptionItem
import com.zalrolix.ucd.view.mduucd.SizeSelectionCard

/**
 * Stepper that shows a count held between min and max and reports each single-step change. The
 * defaults allow 0 to 99.
 */
@Composable
fun QtySelector(
    quantity: Int,
    min: Int = 0,
    max: Int = 99,
    modifier: Modifier = Modifier,
    onQuantityChanged: ((Int) -> Unit)? = null
) {
    // Local state keyed on the incoming quantity, so a tap updates the display at once and the
    // state is rebuilt whenever the parent passes a different value. Because it shadows the
    // parameter, every later use of quantity means this state holder. Example: the parent passes 3
    // and the user taps plus twice, so the display shows 5. If the parent then passes 5, the state
    // restarts at 5.
    val quantity = remember(quantity) { mutableStateOf(quantity) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(start = 5.dp)
                .fillMaxHeight()
                .aspectRatio(1f)
                .debounceClick {
                    // At min the tap is ignored and no callback fires, so the count never drops
                    // below min. The callback receives the value after the decrement.
                    if (quantity.value > min) {
                        quantity.value -= 1
                        onQuantityChanged?.invoke(quantity.value)
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_minus_quantity),
                contentDescription = "Decrease quantity",
                modifier = Modifier.size(20.dp),
                tint = colorResource(R.color.color_34)
            )
        }
        // weight(1f) gives the number all the width left between the two square buttons, which
        // take their width from the row height through aspectRatio(1f).
        Text(
            text = quantity.value.toString(),
            modifier = Modifier
                .padding(horizontal = 2.dp)
                .weight(1f),
            color = colorResource(R.color.color_34),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(end = 5.dp)
                .aspectRatio(1f)
                .clickable {
                    // At max the tap is ignored. With the default max, a tap at 99 leaves 99 and
                    // sends nothing.
                    if (quantity.value < max) {
                        quantity.value += 1
                        onQuantityChanged?.invoke(quantity.value)
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_plus_quantity),
                contentDescription = "Increase quantity",
                modifier = Modifier.size(20.dp),
                tint = colorResource(R.color.color_34)
            )
        }
    }
}

/**
 * Row of equal-width cards in which one size is highlighted. The highlight is kept here and is not
 * taken from the caller.
 */
@Composable
fun SizeSelectionIndividualQty(
    sizeOptions: List<OptionItem>,
    quantities: Map<String, Int>,
    modifier: Modifier = Modifier,
    showQuantity: Boolean = true,
    onQuantityChanged: (key: String, quantity: Int) -> Unit = { _, _ -> },
    onSizeSelected: (key: String) -> Unit = {}
) {
    // An empty list renders nothing, which also stops first() below from throwing.
    if (sizeOptions.isEmpty()) return

    // Starts on the first option's value. remember has no key, so the selection survives
    // recomposition even if sizeOptions changes. A null first value leaves no card highlighted,
    // because each card's key turns null into an empty string.
    val selectSize = remember { mutableStateOf(sizeOptions.first().value) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Null caption, price or value become empty strings. Two options with null values
        // therefore share the key "" and show as selected together.
        sizeOptions.forEach { optionItem ->
            val title = optionItem.caption ?: ""
            val price = optionItem.price ?: ""
            val key = optionItem.value ?: ""
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val selected = selectSize.value == key
                // The selected card gets a faint tint of the theme's primary color, and the others
                // get no background.
                val backgroundColor = if (selectSize.value == key) {
                    MaterialTheme.colorScheme.primary.copy(alpha = 0.075f)
                } else {
                    Color.Unspecified
                }
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.fillMaxWidth()
                        .border(selected)
                        .background(backgroundColor)
                        .debounceClick {
                            // Tapping a card updates the local selection first, then reports the
                            // key to the caller.
                            selectSize.value = key
                            onSizeSelected(key)
                        }
                ) {
                    // The title wraps to at most two lines and shrinks in steps from 16 sp down to
                    // 12 sp to fit.
                    BasicText(
                        text = title,
                        style = TextStyle(
                            color = colorResource(R.color.color_34),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 20.sp
                        ),
                        modifier = Modifier.padding(start = 8.dp, top = 10.dp, end = 8.dp),
                        maxLines = 2,
                        autoSize = TextAutoSize.StepBased(
                            minFontSize = 12.sp,
                            maxFontSize = 16.sp
                        ),
                    )
                    Text(
                        text = price,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.Gray
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }
                if (showQuantity) {
                    Spacer(modifier = Modifier.height(15.dp))
                    // A size missing from the map starts its stepper at 0.
                    val qty = quantities[key] ?: 0
                    // Changing a quantity also makes this size the selected one, but on this path
                    // only onQuantityChanged is called, not onSizeSelected.
                    QtySelector(
                        quantity = qty,
                        modifier = Modifier.background(
                            color = Color(0xFFEFEFEF),
                            shape = RoundedCornerShape(5.dp)
                        ),
                        onQuantityChanged = { str ->
                            selectSize.value = key
                            onQuantityChanged(key, str)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Layout with no selection state. Each option becomes a SizeSelectionCard that shows its caption,
 * price and quantity and passes changes back.
 */
@Composable
fun SizeSelectionSection(
    sizeOptions: List<OptionItem>,
    quantities: Map<String, Int>,
    modifier: Modifier = Modifier,
    onQuantityChanged: (key: String, quantity: Int) -> Unit
) {
    if (sizeOptions.isEmpty()) return

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        sizeOptions.forEach { optionItem ->
            val title = optionItem.caption ?: ""
            val price = optionItem.price ?: ""
            SizeSelectionCard(
                sizeCaption = title,
                sizeValue = price,
                quantity = quantities[optionItem.value] ?: 0,
                modifier = Modifier.weight(1f),
                onQuantityChanged = {
                    onQuantityChanged(optionItem.value ?: "", it)
                }
            )
        }
    }
}

/**
 * Entry point where showIndividualQuantity picks the layout.
 */
@Composable
fun SizeSelectionWithQty(
    sizeOptions: List<OptionItem>,
    quantities: Map<String, Int>,
    modifier: Modifier = Modifier,
    showQuantity: Boolean = true,
    showIndividualQuantity  : Boolean = false,
    onQuantityChanged: (key: String, quantity: Int) -> Unit = { _, _ -> },
    onSizeSelected: (key: String) -> Unit = {}
) {
    if (showIndividualQuantity) {
        SizeSelectionIndividualQty(sizeOptions, quantities, modifier, showQuantity, onQuantityChanged, onSizeSelected)
    } else {
        // This branch ignores showQuantity and onSizeSelected, so the cards always show quantities
        // and a size tap is never reported.
        SizeSelectionSection(sizeOptions, quantities, modifier, onQuantityChanged)
    }

}
