package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.model.MainOption
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.model.ShoppingCartResponse
import com.zalrolix.fpa.model.ShoppingCartUpselling
import com.zalrolix.fpa.viewmodel.ShoppingCartViewModel
import com.zalrolix.photoart.R

/**
 * The cart page: its content is ShoppingCartFragmentLambda (kind 4), which loads the cart through
 * the view model and shows ShoppingCartPage once it is priced.
 */
class ShoppingCartFragment : FPABaseFragment() {

    fun getViewModel(): ShoppingCartViewModel = cartViewModel()

    override fun getFragmentContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            @Suppress("UNCHECKED_CAST")
            setContent(composableLambdaInstance(811430896, true, ShoppingCartFragmentLambda(this@ShoppingCartFragment, 4)) as (@Composable () -> Unit))
        }
}

/**
 * The priced cart: its rows (CartListView), the cart's own upgrades (UpsellItemButton), then the
 * subtotal with checkout and continue shopping (CartBottomButtonsLambda).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ShoppingCartPage(
    cart: ShoppingCartResponse,
    showSkip: Boolean,
    showContinueShopping: Boolean,
    onContinueShopping: () -> Unit,
    onEditDesign: (ShoppingCartItem) -> Unit,
    onUpsellInfo: (ShoppingCartUpselling) -> Unit,
    onQuantityChange: (ShoppingCartItem, Int) -> Unit,
    onOptionChange: (ShoppingCartItem, MainOption) -> Unit,
    onSkip: (Unit) -> Unit,
    onToggleUpsell: (ShoppingCartItem, ShoppingCartUpselling) -> Unit,
    onRemove: (ShoppingCartItem, MainOption?) -> Unit,
    onCheckout: (Unit) -> Unit,
    onInputText: (String) -> Unit = {},
) {
    Column(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.weight(1f)) {
            CartListView(
                cart.items.filter { !it.isCartUpsell },
                { item, _ -> onEditDesign(item) },
                { item, _ -> onRemove(item, null) },
                { item -> onQuantityChange(item, item.quantity) },
                { item, n ->
                    // n >= 0 turns the item's upgrade n on or off; -1 - n opens upgrade n's overlay.
                    val upsellings = item.shoppingCartUpsellings.orEmpty()
                    if (n >= 0) {
                        onToggleUpsell(item, upsellings[n].copy(selected = !upsellings[n].selected))
                    } else {
                        onUpsellInfo(upsellings[-1 - n])
                    }
                },
                {
                    cart.items.filter { it.isCartUpsell }.forEach { row ->
                        row.entityItems.orEmpty().forEachIndexed { number, upselling ->
                            UpsellItemButton(row, remember { mutableStateOf(false) }, number, upselling, onToggleUpsell)
                        }
                    }
                },
                {},
                { item -> onRemove(item, null) },
            )
        }
        CartBottomButtonsLambda(onCheckout, showSkip, onSkip, showContinueShopping, onContinueShopping, cart).invoke()
    }
}

/**
 * The cart's rows, each drawn by CartListItemContent, with [footer] (the cart's upgrades) after
 * them. Removing asks first (DeleteConfirmDialog).
 */
@Composable
fun CartListView(
    items: List<ShoppingCartItem>,
    onItemClick: (ShoppingCartItem, Int) -> Unit,
    onItemRemove: (ShoppingCartItem, Int) -> Unit,
    onQuantityChange: (ShoppingCartItem) -> Unit,
    onUpsellClick: (ShoppingCartItem, Int) -> Unit,
    footer: @Composable () -> Unit,
    onUpsellDismiss: (ShoppingCartItem) -> Unit,
    onAccessoryRemove: (ShoppingCartItem) -> Unit = {},
) {
    val removing = remember { mutableStateOf<ShoppingCartItem?>(null) }
    val content = CartListItemContent(
        items,
        15.dp,
        onItemClick,
        { item, _ -> removing.value = item },
        onUpsellClick,
        onUpsellDismiss,
        onItemClick,
        onAccessoryRemove,
        onQuantityChange,
    )
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(items.size, contentType = { items[it].itemViewType }) { index -> content(this, index) }
        item { footer() }
    }
    removing.value?.let { item ->
        DeleteConfirmDialog(
            onConfirm = {
                removing.value = null
                onItemRemove(item, items.indexOf(item))
            },
            onDismiss = { removing.value = null },
        )
    }
}

/** Asks whether to remove a cart row. */
@Composable
fun DeleteConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.TXT_OK)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.TXT_CANCEL)) } },
        text = { Text(stringResource(R.string.TXT_DELETE_FPA)) },
    )
}

/** A designed cart row: CartItemContent, with quantity, option, edit and upgrade callbacks. */
@Composable
fun CartItemView(
    data: ShoppingCartItem,
    onItemClick: (ShoppingCartItem, Int) -> Unit,
    onAccessoryClick: (ShoppingCartItem, Int) -> Unit,
    onAccessoryRemove: (ShoppingCartItem) -> Unit,
    onUpsellClick: (ShoppingCartItem, Int) -> Unit,
    onItemRemove: (ShoppingCartItem, Int) -> Unit,
    onUpsellDismiss: (ShoppingCartItem) -> Unit,
    onQuantityChange: (ShoppingCartItem) -> Unit,
) {
    // The row's close icon sets hideState; the removal is asked for here.
    val hideState = remember(data) { mutableStateOf(false) }
    if (hideState.value) {
        LaunchedEffect(Unit) {
            hideState.value = false
            onItemRemove(data, -1)
        }
    }
    Column {
        CartItemContent(
            data,
            { index, item -> onUpsellClick(item, -1 - index) },
            { index -> onUpsellClick(data, index) },
            { item -> onItemClick(item, -1) },
            { _, _ -> },
            { _, _ -> },
            1f,
            { item -> onItemClick(item, -1) },
            { quantity, item -> onQuantityChange(item.copy(quantity = quantity)) },
            hideState,
        ).invoke(this)
    }
}

/** An accessory row: its title and amount; tapping opens it, the row can be removed. */
@Composable
fun CartItemViewForAccessory(
    data: ShoppingCartItem,
    onItemClick: (ShoppingCartItem, Int) -> Unit,
    onItemRemove: (ShoppingCartItem, Int) -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f).clickable { onItemClick(data, -1) }) {
            Text(data.title)
            Text(AnnotatedString.fromHtml(data.amountDesc))
        }
        TextButton(onClick = { onItemRemove(data, -1) }) { Text(stringResource(R.string.TXT_DELETE_FPA)) }
    }
}

/** An item's upgrade strip: one line per upgrade; tapping one turns it on or off ([onUpsellClick] with its index). */
@Suppress("UNUSED_PARAMETER")
@Composable
fun CartItemUpsell(
    item: ShoppingCartItem,
    products: List<ShoppingCartUpselling>,
    onUpsellClick: (ShoppingCartItem, Int) -> Unit,
    onItemRemove: (ShoppingCartItem) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        products.forEachIndexed { index, upselling ->
            Text(
                AnnotatedString.fromHtml(upselling.caption),
                modifier = Modifier.fillMaxWidth().clickable { onUpsellClick(item, index) }.padding(vertical = 6.dp),
            )
        }
    }
}

/**
 * One of the cart's own upgrades (the cart's upsell row): its caption and price with a switch that
 * turns it on or off (UpsellToggleLambda, then [unselectUpsell] with the row and the upgrade).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun UpsellItemButton(
    item: ShoppingCartItem,
    atTopState: MutableState<Boolean> = remember { mutableStateOf(false) },
    number: Int,
    upselling: ShoppingCartUpselling,
    unselectUpsell: (ShoppingCartItem, ShoppingCartUpselling) -> Unit,
) {
    val checked = remember(upselling) { mutableStateOf(upselling.selected) }
    Row(modifier = Modifier.fillMaxWidth().padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(AnnotatedString.fromHtml(upselling.caption))
            upselling.priceWithoutTax?.takeIf { it.isNotEmpty() }?.let { Text(AnnotatedString.fromHtml(it)) }
        }
        Switch(checked = checked.value, onCheckedChange = UpsellToggleLambda(0, checked, item, upselling, unselectUpsell))
    }
}

/** A cart row in the list form of SearchStateAppBarLambda: the row's title, tapping reports it. */
@Composable
fun ShoppingCartItemContent(
    item: ShoppingCartItem,
    options: List<MainOption>,
    onOptionChange: (ShoppingCartItem, MainOption) -> Unit,
    onItemClick: (ShoppingCartItem) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().clickable { onItemClick(item) }) {
        Text(item.title)
        options.forEach { option -> MainOptionItem(item, option, { _, _ -> }, onOptionChange) }
    }
}
