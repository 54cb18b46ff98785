package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.fpa.common.view.CheckBoxView
import com.zalrolix.fpa.model.MainOption
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.model.ShoppingCartUpselling
import com.zalrolix.photoart.R

/**
 * One main option line of a cart item ("Size: 16x20"). Tapping the line reports [onOptionClick];
 * the edit link after it, shown unless the option's editInvisible is set, reports [onOptionChange].
 */
@Composable
fun MainOptionItem(
    cartItem: ShoppingCartItem,
    option: MainOption,
    onOptionClick: (ShoppingCartItem, MainOption) -> Unit,
    onOptionChange: (ShoppingCartItem, MainOption) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onOptionClick(cartItem, option) }.padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = listOfNotNull(option.title, option.value).joinToString(": "),
            modifier = Modifier.weight(1f),
            fontSize = 14.sp,
        )
        if (!option.editInvisible) {
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(id = R.string.TXT_EDIT),
                modifier = Modifier.clickable { onOptionChange(cartItem, option) },
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp,
                textDecoration = TextDecoration.Underline,
            )
        }
    }
}

/**
 * The upsells offered under a cart item: [title] (when there is one) and one row per upsell, a
 * check box (reports [onChecked] with the upsell's index) and its caption with price; tapping the
 * caption reports [onItemClick] with the index and the cart item.
 */
@Composable
fun UpsellContent(
    cartItem: ShoppingCartItem,
    upsellings: List<ShoppingCartUpselling>?,
    title: String?,
    onItemClick: (Int, ShoppingCartItem) -> Unit,
    onChecked: (Int) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        if (!title.isNullOrEmpty()) {
            Text(text = title, fontSize = 15.sp, color = MaterialTheme.colorScheme.primary)
        }
        upsellings.orEmpty().forEachIndexed { index, upselling ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                CheckBoxView(isChecked = upselling.selected, modifier = Modifier.size(24.dp), onClick = { onChecked(index) })
                Spacer(modifier = Modifier.width(8.dp))
                Column(modifier = Modifier.weight(1f).clickable { onItemClick(index, cartItem) }) {
                    Text(text = AnnotatedString.fromHtml(upselling.caption), fontSize = 14.sp)
                    upselling.priceWithoutTax?.takeIf { it.isNotEmpty() }?.let {
                        Text(text = it, fontSize = 13.sp)
                    }
                }
            }
        }
    }
}
