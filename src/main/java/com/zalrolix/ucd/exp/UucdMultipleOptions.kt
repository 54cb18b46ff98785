/*
 * Builds a dialog where a shopper picks a quantity for each value of one product attribute, such
 * as each size, and sees running totals. For each value of the attribute, the extension functions
 * on B2BUucdViewModel build one BusinessPriceRequestItem, combining that value with the current edit
 * selections and looking up the matching design. selectMultipleOption first scrolls to any visible
 * option that still has no selection; otherwise it stores the item list in the view model, asks it
 * to refresh prices and shows the dialog. Inside the dialog, each OptionQuantitySelector reports
 * quantity edits through qtyChanged, and BottomContent shows totals from the price list passed in.
 */
package com.zalrolix.ucd.exp

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.photoart.R
import com.alnoro.wrenda.commonlibrary.tools.lang.StringUtil
import com.zalrolix.ucd.fragment.B2BUucdPdpFragment
import com.zalrolix.ucd.fragment.adapter.UucdPdpOptionAdapter
import com.zalrolix.ucd.fragment.viewmodels.B2BUucdViewModel
import com.zalrolix.ucd.model.BusinessPriceListResponse
import com.zalrolix.ucd.model.BusinessPriceRequestItem
import com.pelvobex.lib.network.responses.product.AttributeValue

// Strips non-digits and clamps the result to 0..9999; text with no digits yields 0.
private fun parseQuantity(qtyString: String): Int = runCatching {
    // An empty string becomes "0", so it parses to 0 rather than failing; for example "12a3"
    // becomes "123" and returns 123.
    val safe = qtyString.ifEmpty { "0" }
    // Text that is all non-digits becomes empty here and is treated as "0". A digit run too long
    // for Int makes the toInt below throw and yields 9999.
    val digits = safe.replace("[^0-9]".toRegex(), "").ifEmpty { "0" }
    when {
        digits.toInt() > 9999 -> 9999
        digits.toInt() < 0    -> 0
        else                  -> digits.toInt()
    }
}.getOrDefault(9999)

// Tracks whether the soft keyboard is visible in the window hosting rootView.
@Composable
fun rememberKeyboardShow(rootView: View): Boolean {
    // Kept across recompositions so the listener below can write to the same state object that the
    // return value reads.
    val isKeyboardShown = remember { mutableStateOf(false) }
    // Keyed on rootView, so a new root view removes the old listener and registers a fresh one.
    DisposableEffect(rootView) {
        // Global layout passes happen when the IME opens or closes. Each pass re-reads the root
        // window insets, and missing insets count as hidden.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            isKeyboardShown.value = ViewCompat.getRootWindowInsets(rootView)
                ?.isVisible(WindowInsetsCompat.Type.ime()) == true
        }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Removing the listener on dispose keeps the view tree from holding a callback into a
        // composition that has left.
        onDispose { rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }
    return isKeyboardShown.value
}

/**
 * Returns null if the product response or the attribute is missing. Otherwise it gives one item
 * per non-null value of the attribute, and values for which no item can be built are dropped.
 */
fun B2BUucdViewModel.generateBusinessPriceRequestItemList(attrId: String): List<BusinessPriceRequestItem>? {
    val productResponse = productResponse.value ?: return null
    val attr = productResponse.attributes?.find { it.id == attrId } ?: return null

    return attr.values?.filterNotNull()?.mapNotNull { attributeValue ->
        generateBusinessPriceRequestItem(attributeValue)
    }
}

/**
 * Returns null unless the product response, the edit info, a non-empty attribute list and a
 * matching design are all present.
 */
fun B2BUucdViewModel.generateBusinessPriceRequestItem(attributeValue: AttributeValue): BusinessPriceRequestItem? {
    val productResponse = productResponse.value ?: return null
    val editInfo        = editInfo.value ?: return null

    val attrList = B2BUucdViewModel.attributesOf(productResponse)
    if (attrList.isEmpty()) return null

    // Selection key of the form "attr1_value1|attr2_value2|..."
    val selKey = buildString {
        // For example, with attributes [size, color], attributeValue size=L and an edit selection
        // color=red, the key becomes "size_L|color_red". Attributes with no chosen value are left
        // out of the key.
        attrList.forEach { attribute ->
            val optId = attribute?.id ?: return@generateBusinessPriceRequestItem null
            // Only the attribute being listed takes the candidate value; every other attribute
            // keeps its current selection from editInfo.
            val valId = if (optId == attributeValue.attrId) attributeValue.valueId else editInfo.valueFor(optId)
            if (valId != null) {
                if (isNotEmpty()) append("|")
                append("${optId}_$valId")
            }
        }
    }

    // No design for the combined selection means this value cannot be priced, so it is skipped.
    val design    = findDesign(selKey) ?: return null
    val key       = "${attributeValue.attrId}_${attributeValue.valueId}"
    // Only values already in selectedSet carry selectedQuantity; all others start at quantity 0.
    val selected  = selectedSet.value?.contains(key) == true
    val qty       = if (selected) selectedQuantity else 0

    // The arguments are positional, so their order must match the BusinessPriceRequestItem
    // constructor.
    return BusinessPriceRequestItem(
        design.name.orEmpty(),
        design.description.orEmpty(),
        design.notes.orEmpty(),
        design.price.toString(),
        attributeValue.attrId.orEmpty(),
        attributeValue.valueId,
        design.priceDisplay.toString(),
        design.imageURL.orEmpty(),
        design.stockQuantity.toString(),
        qty,
        attributeValue.caption
    )
}

/**
 * Header with the title, a close icon aligned to the end of the title bar, the product image at a
 * fixed 180dp height, and a prompt line.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun TopContent(
    imageUrl: String?,
    textColor: Color,
    onDismiss: () -> Unit
) {
    Column {
        Box(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Select Sizes",
                color = textColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium
            )

            // Close button
            Icon(
                painter = painterResource(id = R.drawable.swb_ic_close_black_48dp),
                contentDescription = "close bottom sheet",
                modifier = Modifier
                    .padding(12.dp)
                    .size(24.dp)
                    .align(Alignment.CenterEnd)
                    .clickable { onDismiss() }
            )
        }

        // Product image
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // A null imageUrl is passed straight through as the Glide model.
            GlideImage(
                model = imageUrl,
                contentDescription = "Product Image",
                modifier = Modifier.height(180.dp)
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = "Select a quantity for each size",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shows the item count, savings and item total for the current options, a hint or warning line,
 * and the confirm button.
 */
@Composable
private fun BottomContent(
    list: List<BusinessPriceRequestItem>,
    priceList: BusinessPriceListResponse?,
    isPersonalise: Boolean,
    buttonColor: Color,
    onConfirm: () -> Unit
) {
    // Stays false until a non-null price list has arrived. It keeps the minimum-quantity warning
    // hidden while prices are still loading.
    var loadingDone by remember { mutableStateOf(false) }
    // The initial values are computed only once; the effects below keep them current when their
    // inputs change.
    var totalQty by remember { mutableStateOf(list.sumOf { it.quantity }) }
    // Amounts are formatted in pounds when isPersonalise is true (the UK app) and in dollars
    // otherwise; a null price list formats 0.
    var saveTotal by remember {
        mutableStateOf(
            if (isPersonalise) StringUtil.priceToGBP(priceList?.savePriceTotal ?: 0f)
            else StringUtil.priceToUSD(priceList?.savePriceTotal ?: 0f)
        )
    }
    var saleTotal by remember {
        mutableStateOf(
            if (isPersonalise) StringUtil.priceToGBP(priceList?.salePriceTotal ?: 0f)
            else StringUtil.priceToUSD(priceList?.salePriceTotal ?: 0f)
        )
    }

    // Runs again whenever a different priceList value arrives, so the totals follow each price
    // refresh.
    LaunchedEffect(priceList) {
        saveTotal = if (isPersonalise) StringUtil.priceToGBP(priceList?.savePriceTotal ?: 0f)
        else StringUtil.priceToUSD(priceList?.savePriceTotal ?: 0f)
        saleTotal = if (isPersonalise) StringUtil.priceToGBP(priceList?.salePriceTotal ?: 0f) else StringUtil.priceToUSD(priceList?.salePriceTotal ?: 0f)
        if (priceList != null) loadingDone = true
    }

    // Recomputed when the options list changes, for example from 2 and 3 to a total of 5.
    LaunchedEffect(list) { totalQty = list.sumOf { it.quantity } }

    Column {

        /* ---------------- Summary Box ---------------- */
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 5.dp)
                .background(Color(0xFFF3F3F3), shape = RoundedCornerShape(5.dp)),
        ) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 8.dp)) {
                Text(text = "Total Items", color = buttonColor, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                // 0 gives "0 item", 1 gives "1 item" and 2 gives "2 items", because only counts
                // above 1 take the plural.
                Text(text = "$totalQty item${if (totalQty > 1) "s" else ""}",
                    modifier = Modifier.align(Alignment.CenterEnd),
                    fontSize = 16.sp
                )
            }

            // The savings row appears only when at least one item is chosen.
            if (totalQty > 0) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 8.dp)) {
                    Text(
                        text = "Savings",
                        color = colorResource(R.color.primary_color),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium)
                    Text(text = saveTotal,
                        modifier = Modifier.align(Alignment.CenterEnd),
                        color = colorResource(R.color.primary_color),
                        fontSize = 16.sp
                    )
                }
            }
            // A thin grey divider line between the savings row and the item total.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(0.5f.dp)
                .padding(horizontal = 10.dp)
                .background(Color.Gray))
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 8.dp)) {
                Text(text = "Item Total",
                    color = buttonColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium)
                Text(text =saleTotal,
                    modifier = Modifier.align(Alignment.CenterEnd),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        // The warning needs both no quantity and a loaded price list. Otherwise the next-quantity
        // hint appears when the price list reports a positive nextQuantity.
        if (totalQty <= 0 && loadingDone) {
            Text(text = stringResource(id = R.string.min_1_qty), modifier = Modifier.padding(10.dp), color = colorResource(id = R.color.colorRed), fontWeight = FontWeight.Bold)
        } else {
            if ((priceList?.nextQuantity ?: 0) > 0) {
                Text(text = priceList?.nextQuantityDesc ?: "NONE", modifier = Modifier.padding(10.dp), fontWeight = FontWeight.Bold)
            }
        }

        Button(
            onClick = onConfirm,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp, top = 0.dp, bottom = 15.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.primary_color))
        ) {
            Text(text = "Add to cart")
        }
    }
}

/**
 * One tile per option: the caption above a minus button, a numeric field and a plus button.
 * Sold-out options are greyed out and their controls are disabled.
 */
@Composable
fun OptionQuantitySelector(
    option: BusinessPriceRequestItem,
    soldOutValues: List<String>,
    rootView: View,
    qtyChanged: (BusinessPriceRequestItem, Int) -> Unit
) {
    // isSoldOut compares the option's valueId against the sold-out value ids.
    val caption = option.caption ?: "NONE"
    val isSoldOut = option.valueId in soldOutValues

    // The field state is seeded from option.quantity, with the cursor at the end, the first time
    // this tile is composed.
    val qty = remember {
        mutableStateOf(
            TextFieldValue(
                option.quantity.toString(),
                selection = TextRange(option.quantity.toString().length)
            )
        )
    }

    // Remembers whether the field had focus, so a commit happens only when focus was actually
    // held.
    val focus = remember { mutableStateOf(false) }

    // A hidden keyboard does not always clear focus, so its visibility is watched separately.
    val keyboardShow = rememberKeyboardShow(rootView)

    // Commit the typed quantity once the keyboard is hidden while the field still has focus
    LaunchedEffect(keyboardShow) {
        // Cleans the typed text into a clamped number, writes it back and reports it. A blur
        // handled in onFocusChanged can also report, so the same value may be sent twice.
        if (keyboardShow == false && focus.value == true) {
            val safeQty = parseQuantity(qty.value.text)
            qty.value = qty.value.copy(
                text = safeQty.toString(),
                selection = TextRange(safeQty.toString().length)
            )
            qtyChanged(option, safeQty)
        }
    }

    Column(
        modifier = Modifier
            .border(1.dp, Color.Gray, RoundedCornerShape(5.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier.height(40.dp), contentAlignment = Alignment.Center) {
            Text(text = caption,
                fontSize = 15.sp,
                color = if (isSoldOut) Color.Gray else Color.Black,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center)
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(Color.Gray))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .weight(2f)
                    .height(40.dp)
                    .clickable(enabled = !isSoldOut) {
                        // Decrementing stops at 0, so pressing minus on "0" keeps it at 0.
                        val newQty = (parseQuantity(qty.value.text) - 1)
                            .coerceAtLeast(0)
                        // The new text replaces the old value and moves the cursor to the start.
                        qty.value = TextFieldValue(newQty.toString(), selection = TextRange(0))
                        // The reported value is re-parsed from the new text, so it passes through
                        // the same clamp as typed input.
                        qtyChanged(option, parseQuantity(qty.value.text))
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "—",
                    color = if (isSoldOut) Color.Gray else Color.Black,
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            // Each keystroke only updates local text; the quantity is reported when focus is lost
            // or the keyboard is hidden.
            BasicTextField(
                value = qty.value,
                onValueChange = { qty.value = it },
                modifier = Modifier
                    .weight(3f)
                    .height(40.dp)
                    .padding(0.dp)
                    .onFocusChanged {
                        // Checks the stored focus flag before updating it, so only a change from
                        // focused to unfocused commits. Initial focus events with no prior focus
                        // do nothing.
                        if (!it.isFocused && focus.value) {
                            val safeQty = parseQuantity(qty.value.text)
                            qty.value = qty.value.copy(
                                text = safeQty.toString(),
                                selection = TextRange(safeQty.toString().length)
                            )
                            qtyChanged(option, safeQty)
                        }
                        // Must run after the check above, or the check would always see the new
                        // state.
                        focus.value = it.isFocused
                    },
                enabled = !isSoldOut,
                textStyle = TextStyle(
                    color = if (isSoldOut) Color.Gray else Color.Black,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number
                ),
                singleLine = true,
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.Center) {
                        // The decoration box centres the inner field inside the 40dp slot.
                        innerTextField()
                    }
                }
            )
            // Plus adds 1 to the parsed text, so non-numeric text counts from its fallback value.
            Box(
                modifier = Modifier
                    .weight(2f)
                    .height(40.dp)
                    .clickable(enabled = !isSoldOut) {
                        qty.value = TextFieldValue(
                            (parseQuantity(qty.value.text) + 1).toString(),
                            selection = TextRange(0)
                        )
                        // Reports the clamped value re-parsed from the text just written.
                        qtyChanged(option, parseQuantity(qty.value.text))
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "+",
                    color = if (isSoldOut) Color.Gray else Color.Black,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

/**
 * Copies the surrounding color scheme, changing only primary, surface and onSurface, so the dialog
 * has a white surface with black content.
 */
@Composable
fun MultipleOptionsDialogTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = MaterialTheme.colorScheme.copy(
            primary = colorResource(R.color.primary_color),
            surface = colorResource(android.R.color.white),
            onSurface = colorResource(android.R.color.black)
        ),
        content = content
    )
}

/**
 * Puts the header, a two-column grid of quantity tiles and the totals footer on one rounded
 * surface. dismiss and confirm are optional and do nothing when null.
 */
@Composable
fun MultipleOptionsDialogContent(
    priceList: BusinessPriceListResponse?,
    options: List<BusinessPriceRequestItem>,
    soldOutValues: List<String>,
    imageUrl: String?,
    rootView: View,
    isPersonalise: Boolean,
    qtyChange: (BusinessPriceRequestItem, Int) -> Unit,
    onDismiss: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null
) {
    // The primary text color is used for both the header text and the footer labels.
    val titleTextColor = colorResource(id = R.color.primary_text)
    Surface(
        modifier = Modifier.padding(16.dp),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = 8.dp
    ) {
        // Children are stacked vertically in a fixed order: header, then the grid, then the
        // footer.
        Column(
            modifier = Modifier
                .background(Color.White)
        ) {
            TopContent(
                imageUrl = imageUrl,
                textColor = titleTextColor,
                onDismiss = { onDismiss?.invoke() }
            )

            // Options, two per row
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .padding(start = 5.dp, end = 5.dp)
            ) {
                // Every tile shares the same qtyChange callback, which receives the option along
                // with its new quantity.
                items(options) { item ->
                    Box(
                        modifier = Modifier
                            .padding(
                                start = 5.dp,
                                end = 5.dp,
                                bottom = 8.dp
                            )
                    ) {
                        OptionQuantitySelector(
                            option = item,
                            soldOutValues = soldOutValues,
                            rootView = rootView,
                            qtyChanged = qtyChange
                        )
                    }
                }
            }

            // The footer gets the same options list, so its item count follows any new list passed
            // in.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
            ) {
                BottomContent(
                    list = options,
                    priceList = priceList,
                    isPersonalise = isPersonalise,
                    buttonColor = titleTextColor,
                    onConfirm = { onConfirm?.invoke() }
                )
            }
        }
    }
}

/* ----------  B2B PDP WRAPPERS  ---------- */
fun B2BUucdPdpFragment.selectMultipleOption(attrId: String) {
    // Other options that are visible and still have no selection
    val visibleDialog = optionViews
        ?.filter { (key, option) -> key != attrId && !option.second.hasSelection() }
        ?.filterValues { it.first.visibility == View.VISIBLE }
    // The return inside forEach leaves the whole function after the first match, so only one
    // option is scrolled to and no dialog opens.
    if (!visibleDialog.isNullOrEmpty()) {
        visibleDialog.forEach { (_, content) ->
            scrollToOption(content.first)
            return
        }
    } else {
        /* ---------- pull binding data from ViewModel ---------- */
        val list = uucdViewModel.generateBusinessPriceRequestItemList(attrId)
        // Nothing is shown when no item could be built for the attribute.
        if (list.isNullOrEmpty()) return

        // The list is stored and prices are refreshed only when it differs from the stored list,
        // which avoids a repeat price request on reopen.
        if (uucdViewModel.requestItems.value != list) {
            with(uucdViewModel) {
                mutableRequestItems.value = list
                refreshBusinessPrice()
            }
        }
        /* ---------- show options dialog ---------- */
        optionViews?.get(attrId)?.let { (_, adapter, _) ->
            val binder = adapter.getDataBinder(0)
            val soldOutValues = binder?.soldOutValues ?: emptyList()

            // The confirm callback refreshes the option adapter so its rows show the new
            // quantities.
            val dialog = MultipleOptionsDialog(
                uucdViewModel,
                soldOutValues,
                isPersonalise,
                { adapter.notifyDataSetChanged() },
                { }
            )
            dialog.arguments = Bundle()
            // Shown on the child fragment manager with no tag.
            dialog.show(childFragmentManager, null)
        }
    }
}
