/*
 * Renders one shopping cart entry as content a Column can invoke. The top row holds a tappable
 * preview image beside the title, one MainOptionItem per main option and an optional amount
 * description. Below it sit a quantity stepper, an optional underlined edit-design link and, when
 * upsell data exists, an upsell section. A close icon in the corner completes the card. The class
 * holds no state of its own beyond the hideState it is given. Every user action is forwarded to a
 * constructor callback together with the cart item, and the close icon only sets hideState to
 * true, leaving the caller to react.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.microsoft.clarity.modifiers.clarityMask
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.common.view.GlideImageWithLoading
import com.zalrolix.fpa.common.view.QuantityView
import com.zalrolix.fpa.composeview.debounceClick
import com.zalrolix.fpa.model.MainOption
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.photoart.R

class CartItemContent(
    val cartItem: ShoppingCartItem,
    val onUpsellingClick: (Int, ShoppingCartItem) -> Unit,
    val onUpsellingSelect: (Int) -> Unit,
    val onItemClick: (ShoppingCartItem) -> Unit,
    val onOptionClick: (ShoppingCartItem, MainOption) -> Unit,
    val onOptionChange: (ShoppingCartItem, MainOption) -> Unit,
    val textScale: Float,
    val onEditDesignClick: (ShoppingCartItem) -> Unit,
    val onQuantityChange: (Int, ShoppingCartItem) -> Unit,
    val hideState: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
        ) {
            // The flag is read from editMode only when the remember key cartItem compares unequal
            // to the previous one, and nothing writes it afterwards, so it acts as a snapshot per
            // item.
            val showDelete by remember(cartItem) {
                mutableStateOf(cartItem.editMode)
            }
            Column(
                modifier = Modifier
                    .padding(FPAThemeConst.dimens.cardPadding),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // A 100dp width with a 0.8 aspect ratio gives a 100 x 125 dp preview; tapping
                    // it forwards the item to onItemClick.
                    Box(
                        modifier = Modifier
                            .width(100.dp)
                            .aspectRatio(0.8f)
                            .debounceClick {
                                onItemClick(cartItem)
                            }
                    ) {
                        // clarityMask marks the preview to be masked in Microsoft Clarity session
                        // recordings.
                        GlideImageWithLoading(
                            cartItem.previewUrl,
                            Modifier.fillMaxSize().clarityMask(),
                        )
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    Column(
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        Spacer(modifier = Modifier.height(4.dp))
                        // Text
                        Text(
                            text = cartItem.title,
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        // Each option is passed as a copy whose editInvisible is forced to true
                        // for FPA canvas items, so the flag can only be widened, never cleared.
                        // For example, false on a canvas item becomes true, while true stays true
                        // everywhere. The copy leaves cartItem.mainOptions unchanged.
                        for (option in cartItem.mainOptions) {
                            MainOptionItem(
                                cartItem,
                                option.copy(
                                    editInvisible = option.editInvisible || cartItem.isFPACanvas(),
                                ),
                                onOptionClick,
                                onOptionChange
                            )
                        }
                        // The amount description is parsed from HTML and shown only when
                        // realCartItemId is neither null nor empty.
                        if (!cartItem.realCartItemId.isNullOrEmpty()) {
                            Text(
                                text = AnnotatedString.fromHtml(cartItem.amountDesc),
                                modifier = Modifier.fillMaxWidth(),
                                color = FPAThemeConst.colors.colorText2,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Amount
                    Box(
                        modifier = Modifier.width(100.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The surrounding 100dp box matches the image width, centring the stepper
                        // under the preview. The stepper is disabled when quantityEditable is
                        // false, and each new quantity is sent to onQuantityChange together with
                        // the item.
                        QuantityView(
                            cartItem,
                            cartItem.quantity,
                            enabled = cartItem.quantityEditable,
                            onQuantityChanged = {
                                onQuantityChange(it, cartItem)
                            }
                        )
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    // 增加编辑
                    if (cartItem.mdProductDisableEdit != true) {
                        // The font size scales with textScale, so 14.sp with a textScale of 1.2
                        // becomes 16.8.sp; tapping the link calls onEditDesignClick with the item.
                        Text(
                            text = buildAnnotatedString {
                                withStyle(
                                    SpanStyle(
                                        textDecoration = TextDecoration.Underline
                                    )
                                ) {
                                    append(
                                        stringResource(id = R.string.edit_design_item)
                                    )
                                }
                            },
                            fontSize = 14.sp * textScale,
                            fontWeight = FontWeight.Light,
                            color = MaterialTheme.colorScheme.primary,
                            modifier = Modifier.debounceClick {
                                onEditDesignClick(cartItem)
                            },
                        )
                    }
                }
                // This section appears only for a non-null, non-empty list. The item and its
                // upsell title are handed to UpsellContent together with both callbacks:
                // onUpsellingClick receives an Int and the item, while onUpsellingSelect receives
                // only an Int.
                val upsellingData = cartItem.shoppingCartUpsellings
                if (upsellingData.isNullOrEmpty().not()) {
                    Spacer(modifier = Modifier.height(10.dp))
                    // Upselling
                    HorizontalDivider(color = colorResource(id = R.color.color_bdbdbd))
                    UpsellContent(
                        cartItem,
                        cartItem.shoppingCartUpsellings,
                        cartItem.upsellingTitle,
                        onItemClick = onUpsellingClick,
                        onChecked = onUpsellingSelect,
                    )
                }
            }
            // The close icon is drawn only while showDelete is false, that is, while editMode was
            // false when remembered, and it overlays the card's top-end corner. Because padding
            // comes after size and before clickable, the 25dp box draws and accepts taps only in
            // its inner 15dp square. When itemDeletable is false the click is disabled and the
            // tint turns light gray; otherwise a tap sets hideState to true.
            if (!showDelete) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close_dialog),
                    contentDescription = "Close",
                    modifier = Modifier
                        .size(25.dp)
                        .align(Alignment.TopEnd)
                        .padding(5.dp)
                        .clickable(
                            enabled = cartItem.itemDeletable,
                            onClick = {
                                hideState.value = true
                            }
                        ),
                    tint = if (cartItem.itemDeletable) {
                        Color.Black
                    } else {
                        Color.LightGray
                    }
                )
            }
        }
    }
}
