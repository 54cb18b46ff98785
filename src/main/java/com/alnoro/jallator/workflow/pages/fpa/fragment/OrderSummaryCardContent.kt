/*
 * Lays out the order summary card body as one padded column. The blocks run in a fixed order:
 * order items, pricing details, promo code, date options, an optional shipping message, the
 * shipping address, and payment info when there is any. All data and the payment click callback
 * are captured at construction. Content is an extension on ColumnScope, so it can only be called
 * from inside a Column.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.alnoro.jallator.workflow.pages.fpa.model.PaymentInfo
import com.alnoro.jallator.workflow.pages.fpa.model.PromoCode
import com.alnoro.jallator.workflow.pages.fpa.model.SummaryDateOption
import com.alnoro.jallator.workflow.pages.fpa.model.SummaryOrderItem
import com.alnoro.jallator.workflow.pages.fpa.model.SummaryPriceKeyValueItem
import com.alnoro.jallator.workflow.pages.fpa.model.SummaryShippingAddress
import com.alnoro.jallator.workflow.pages.fpa.model.isNullOrEmpty
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.photoart.R

internal class OrderSummaryCardContent(
    private val items: List<SummaryOrderItem>,
    private val pricingDetails: List<SummaryPriceKeyValueItem>,
    private val promoCode: PromoCode,
    private val dateOptions: List<SummaryDateOption>,
    private val shippingAddress: SummaryShippingAddress?,
    private val paymentInfo: PaymentInfo?,
    private val onPaymentInfoClick: (Int) -> Unit
) {

    /** Body of the order summary card. */
    @Composable
    fun ColumnScope.Content() {
        val padding = FPAThemeConst.defaultPadding
        // Padding is applied to start, end and bottom only, so the column starts right under
        // whatever sits above it in the card.
        Column(
            modifier = Modifier.padding(start = padding, end = padding, bottom = padding)
        ) {
            OrderItemsBlock(items)
            Spacer(modifier = Modifier.height(16.dp))
            PricingDetailsBlock(pricingDetails)
            PromoCodeBlock(promoCode)
            Spacer(modifier = Modifier.height(20.dp))
            DateOptionsBlock(dateOptions)
            Spacer(modifier = Modifier.height(20.dp))
            // The message is shown only when an address exists and carries a message. Its spacer
            // is inside the same branch, so no empty gap is left when the message is absent.
            val shippingMessage = shippingAddress?.shippingMessage
            if (shippingMessage != null) {
                Text(text = shippingMessage, color = Color.Black)
                Spacer(modifier = Modifier.height(20.dp))
            }
            // Called even when shippingAddress is null, so the block receives null in that case.
            ShippingAddressBlock(shippingAddress)
            // The divider and payment block appear only when isNullOrEmpty returns false. The let
            // below repeats the null check so PaymentInfoBlock gets a non-null value.
            if (!paymentInfo.isNullOrEmpty()) {
                HorizontalDivider(
                    modifier = Modifier.padding(top = 20.dp),
                    thickness = 0.5.dp,
                    color = colorResource(R.color.color_e1e1e1)
                )
                paymentInfo?.let {
                    PaymentInfoBlock(it, onPaymentInfoClick)
                }
            }
        }
    }
}
