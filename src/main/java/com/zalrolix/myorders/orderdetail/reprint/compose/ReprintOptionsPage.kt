/*
 * Builds the reprint-offer screen for an order: apology text, the order's original shipping
 * address from ReprintAddressViewModel, and three full-width choice buttons. ReprintOptionsPage
 * lays everything out in one scrolling card and passes each button press back through the callback
 * the caller supplies. Apart from remembered values and scroll state, it keeps no state of its
 * own.
 */
package com.zalrolix.myorders.orderdetail.reprint.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alnoro.wrenda.commonlibrary.tools.device.ScreenUtil
import com.zalrolix.fpa.composeview.debounceClick
import com.zalrolix.myorders.orderdetail.reprint.ReprintAddressViewModel
import com.zalrolix.photoart.R

@Composable
fun AddressButton(text: String, onClick: () -> Unit) {
    val context = LocalContext.current
    // Screen scale factor, computed once and kept across recompositions
    val scale = remember { ScreenUtil.getScreenScale(context) }
    // Keyed on onClick, so the same wrapper instance reaches debounceClick on every recomposition
    // until a different onClick is passed in.
    val clickHandler = remember(onClick) { { onClick() } }
    val debouncedClick = debounceClick(onClick = clickHandler)
    // The height scales the 48 base by the screen factor, so a scale of 1.5 gives a 72dp button.
    Button(
        onClick = debouncedClick,
        modifier = Modifier
            .fillMaxWidth()
            .height((48 * scale).dp),
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.btn_gray))
    ) {
        Text(text = text)
    }
}

@Composable
fun AddressInfo(viewModel: ReprintAddressViewModel) {
    // When the view model has no address yet, this returns before emitting anything, so the page
    // shows no address block and the buttons follow the divider directly.
    val address = viewModel.shippingAddress.value ?: return
    Column {
        Text(stringResource(R.string.original_shipping_address),
            color = colorResource(R.color.reprint_text_secondary_color),
            fontSize = 16.sp,
            modifier = Modifier.padding(bottom = 10.dp)
        )
        // The first and last name are joined by one space and shown above the formatted address
        // lines.
        Text(text = "${address.firstName} ${address.lastName}",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        Text(text = address.toAddressString(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun ReprintOptionsPage(viewModel: ReprintAddressViewModel, onConfirmAddress: ()-> Unit, onNewAddress: ()-> Unit, goNext: ()-> Unit) {
    // Modifier order matters here. The first 12dp padding sits outside the clip and background,
    // acting as a margin around the rounded gray card. The later 14/20dp padding is inside the
    // card, and scrolling wraps the whole card.
    Column(modifier = Modifier
        .verticalScroll(rememberScrollState())
        .padding(12.dp)
        .wrapContentHeight(Alignment.Top)
        .clip(RoundedCornerShape(6.dp))
        .background(colorResource(R.color.gray_colors_page_background_dark))
        .padding(horizontal = 14.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(22.dp)) {
        // One remembered style is shared by the three paragraphs, and only the first of them adds
        // bold weight.
        val textPadding = remember { TextStyle(fontSize = 16.sp, lineHeight = 22.sp) }
        Text(stringResource(id = R.string.sorry_for_delay),
            style = textPadding,
            fontWeight = FontWeight.Bold
        )
        Text(stringResource(id = R.string.lost_in_transit),
            style = textPadding)
        Text(stringResource(id = R.string.double_check_address),
            style = textPadding)

        HorizontalDivider(modifier = Modifier.padding(horizontal = 20.dp))

        AddressInfo(viewModel)

        // Buttons map in order: same address goes to onConfirmAddress, new address to
        // onNewAddress, and declining to goNext.
        AddressButton(stringResource(R.string.reprint_same_address), onConfirmAddress)
        AddressButton(stringResource(R.string.reprint_new_address), onNewAddress)
        AddressButton(stringResource(R.string.dont_want_reprint), goNext)
    }

}
