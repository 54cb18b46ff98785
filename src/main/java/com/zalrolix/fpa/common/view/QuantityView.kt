/*
 * Draws a minus button, the current count and a plus button, keeping the count in local Compose
 * state. Each click changes that state first and then reports the new value through
 * onQuantityChanged. The parent only supplies the starting value.
 */
package com.zalrolix.fpa.common.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalrolix.photoart.R

@Composable
fun QuantityView(
    key: Any? = null,
    initialQuantity: Int,
    maxQuantity: Int = 99,
    enabled: Boolean = true,
    onQuantityChanged: (Int) -> Unit,
) {
    // initialQuantity is read only when the state is first created or when key changes. A new
    // initialQuantity with the same key leaves the shown count as it was.
    val quantity = remember(key) { mutableStateOf(initialQuantity) }

    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 减号按钮
        val minusEnabled = enabled && quantity.value > 1
        // At a count of 1 the minus button is disabled and dimmed to 0.25 alpha, so the count
        // never drops below 1 through this button. A disabled plus button is dimmed to 0.5
        // instead.
        val minusAlpha = if (minusEnabled) 1f else 0.25f
        Icon(
            painter = painterResource(id = R.drawable.cart_quantity_minus_icon),
            contentDescription = "Minus",
            modifier = Modifier
                .size(28.dp)
                .clip(CircleShape)
                .alpha(minusAlpha)
                .clickable(enabled = minusEnabled) {
                    // The callback gets the value after the change. For example, a count of 3
                    // becomes 2, and 2 is reported.
                    quantity.value--
                    onQuantityChanged(quantity.value)
                },
            tint = MaterialTheme.colorScheme.primary
        )

        Text(
            text = quantity.value.toString(),
            modifier = Modifier.width(40.dp),
            textAlign = TextAlign.Center
        )

        // 加号按钮
        val addEnabled = enabled && quantity.value < maxQuantity
        val addAlpha = if (addEnabled) 1f else 0.5f
        Icon(
            painter = painterResource(id = R.drawable.cart_quantity_add_icon),
            contentDescription = "Add",
            modifier = Modifier
                .size(28.dp)
                .clip(CircleShape)
                .alpha(addAlpha)
                .clickable(enabled = addEnabled) {
                    // With the default maxQuantity of 99, a count of 98 goes to 99. At 99 the
                    // button is already disabled, and this check also blocks the increase.
                    if (quantity.value < maxQuantity) {
                        quantity.value++
                        onQuantityChanged(quantity.value)
                    }
                },
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
