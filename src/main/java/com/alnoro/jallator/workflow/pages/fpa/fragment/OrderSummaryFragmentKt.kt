/*
 * Renders the order summary screen in Jetpack Compose and handles what happens after the user
 * picks a shipping address. OrderSummaryPage observes the OrderSummaryViewModel's LiveData and
 * flows, then passes plain values down to OrderSummaryCard, where each block draws one section.
 * Blocks that take a default viewModel() get the same model instance from the enclosing
 * ViewModelStoreOwner, so their taps (date choice, promo code change, address edit) reach the
 * state the page observes. The page's single onClick callback gets 0 from the payment row and 1
 * from the place-order button. When an address is selected, the callback stores it in Cart and
 * then takes one of two paths: it applies the address to the model at once, or, for a US prison
 * address with the photo check on, runs the photo check and the prison rules agreement first.
 */
@file:JvmName("OrderSummaryFragmentKt")

package com.alnoro.jallator.workflow.pages.fpa.fragment

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.jallator.shippingaddress.AddressCallback
import com.jallator.shippingaddress.PrisonVerifyCallback
import com.jallator.shippingaddress.ShippingAddressManager
import com.jallator.shippingaddress.ShippingAddressStatusHelper
import com.jallator.shippingaddress.entity.ShippingAddress
import com.jallator.shippingaddress.view.ShippingAddressRepository
import com.microsoft.clarity.modifiers.clarityMask
import com.alnoro.jallator.Cart
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.AddressBookHelper
import com.alnoro.jallator.workflow.pages.fpa.model.PaymentInfo
import com.alnoro.jallator.workflow.pages.fpa.model.PromoCode
import com.alnoro.jallator.workflow.pages.fpa.model.SummaryDateOption
import com.alnoro.jallator.workflow.pages.fpa.model.SummaryOrderItem
import com.alnoro.jallator.workflow.pages.fpa.model.SummaryPriceKeyValueItem
import com.alnoro.jallator.workflow.pages.fpa.model.SummaryShippingAddress
import com.alnoro.jallator.workflow.pages.fpa.view.PromoCodeDialog
import com.alnoro.jallator.workflow.pages.fpa.view.RemovePromoCodeDialog
import com.alnoro.jallator.workflow.pages.fpa.view.VerticalScrollbar
import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.zalrolix.common.MDProductJsonManager
import com.zalrolix.fp.commonbusiness.pornidentify.PornIdentifyListener
import com.zalrolix.fp.commonbusiness.pornidentify.PornIdentifyManager
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.common.view.rippleClickable
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.fpa.composeview.debounceClick
import com.zalrolix.photoart.R
import org.json.JSONObject

/**
 * Stacks the summary sections in a fixed order inside one white rounded card. It holds no state
 * and only forwards its arguments, and onClick reaches only the payment block.
 */
@Composable
fun OrderSummaryCard(orderItems: List<SummaryOrderItem>, pricingDetails: List<SummaryPriceKeyValueItem>, code: PromoCode?, summaryDateOptions: List<SummaryDateOption>, address: SummaryShippingAddress?, info: PaymentInfo?, onClick: (Int) -> Unit) {
    // The shadow uses the same 12dp rounded shape as the card, so its outline follows the card's
    // corners.
    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(start = FPAThemeConst.horizontalPadding, top = 20.dp, end = FPAThemeConst.horizontalPadding, bottom = 20.dp)
        .shadow(4.dp, RoundedCornerShape(12.dp))
        .background(Color.White),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(stringResource(R.string.title_cm_fragment), fontSize = 18.sp, modifier = Modifier.padding(bottom = 12.dp))
            OrderItemsBlock(orderItems)
            PricingDetailsBlock(pricingDetails)
            PromoCodeBlock(code)
            DateOptionsBlock(summaryDateOptions)
            ShippingAddressBlock(address)
            PaymentInfoBlock(info, onClick)
        }
    }
}

@Composable
fun DateOptionsBlock(summaryDateOptions: List<SummaryDateOption>, model: OrderSummaryViewModel = viewModel()) {
    Column {
        Text(text = stringResource(R.string.arrival_date), modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp), style = TextStyle(color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Bold))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            items(summaryDateOptions) { option ->
                Card(modifier = Modifier
                    .width(120.dp)
                    .wrapContentHeight()
                    .rippleClickable { model.onDateOptionSelected(option.id ?: "") }, shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = if (option.selected == true) colorResource(R.color.date_option_select_bg) else Color.Transparent), elevation = CardDefaults.cardElevation(defaultElevation = 1.dp), border = BorderStroke(1.dp, if (option.selected == true) Color.Transparent else colorResource(R.color.ccc7c7c7))) {
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp, horizontal = 16.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(option.date ?: "", color = if (option.selected == true) Color.White else colorResource(R.color.color_707070), fontSize = 16.sp)
                        Text(option.price ?: "", color = if (option.selected == true) Color.White else colorResource(R.color.color_707070), fontSize = 12.sp)
                    }
                }
            }
        }
    }
}

/**
 * Draws one Column per item with no container of its own, so the rows land directly in the
 * caller's Column. An empty list draws nothing.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun OrderItemsBlock(orderItems: List<SummaryOrderItem>) {
    for (item in orderItems) {
        Column {
            Row(modifier = Modifier.padding(top = 22.dp), verticalAlignment = Alignment.Top) {
                // A width of 100dp with aspectRatio 0.8 (width divided by height) gives a 100 by
                // 125dp image. clarityMask hides the image in Microsoft Clarity session
                // recordings.
                GlideImage(model = item.previewUrl, contentDescription = "summary order item image", modifier = Modifier
                    .width(100.dp)
                    .aspectRatio(0.8f)
                    .clarityMask(), alignment = Alignment.TopCenter)
                Spacer(modifier = Modifier.width(8.dp))
                Column(verticalArrangement = Arrangement.SpaceBetween) {
                    Column {
                        Text(text = item.title ?: "", style = TextStyle(color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Bold))
                        Column {
                            // When options is null, only the title shows. Otherwise each option
                            // string gets its own grey line under the title.
                            item.options?.forEach { opt ->
                                Text(text = opt, style = TextStyle(color = colorResource(R.color.color_707070), fontSize = 16.sp, lineHeight = 24.sp))
                            }
                        }
                    }
                }
            }
            // A divider follows every item, including the last, which separates the items from the
            // pricing rows below.
            HorizontalDivider(thickness = 0.5.dp, color = colorResource(R.color.color_e1e1e1))
        }
    }
}

/**
 * Each entry becomes a key/value row pushed to both edges. The value is parsed as HTML so it can
 * carry markup, while the key stays plain text. Bold rows use 18sp for the key and 16sp for the
 * value; other rows use 16sp and 14sp. Both texts take the entry's own color.
 */
@Composable
fun PricingDetailsBlock(pricingDetails: List<SummaryPriceKeyValueItem>) {
    Column {
        for (item in pricingDetails) {
            Row(modifier = Modifier
                .padding(bottom = 6.dp)
                .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(text = item.key, style = TextStyle(color = Color(item.color), fontSize = if (item.isBold) 18.sp else 16.sp, fontWeight = if (item.isBold) FontWeight.Bold else FontWeight.Normal))
                Text(text = AnnotatedString.fromHtml(item.value), style = TextStyle(color = Color(item.color), fontSize = if (item.isBold) 16.sp else 14.sp, fontWeight = if (item.isBold) FontWeight.Bold else FontWeight.Normal))
            }
        }
        // A single divider closes the whole list and is drawn even when the list is empty.
        HorizontalDivider(modifier = Modifier.padding(top = 14.dp), thickness = 0.5.dp, color = colorResource(R.color.color_e1e1e1))
    }
}

@Composable
fun PromoCodeBlock(code: PromoCode?, model: OrderSummaryViewModel = viewModel()) {
    var showDialog by remember { mutableStateOf(false) }
    val promoCode = code?.promoCode
    val promoDesc = code?.promoDescription
    Column(modifier = Modifier.rippleClickable { showDialog = true }) {
        Column(modifier = Modifier
            .padding(vertical = 15.dp)
            .fillMaxWidth()) {
            // The description appears in red above the code line only when it is non-null and
            // non-empty.
            if (promoDesc != null) {
                if (!promoDesc.isEmpty()) {
                    Text(promoDesc, style = TextStyle(color = colorResource(R.color.color_ff1010), fontSize = 14.sp))
                    Spacer(modifier = Modifier.height(5.dp))
                }
            }
            // A null or empty code shows the promo_code_dsc prompt instead. A non-empty code shows
            // as it is, underlined.
            val promoText = if (promoCode == null) stringResource(R.string.promo_code_dsc) else if (!promoCode.isEmpty()) promoCode else stringResource(R.string.promo_code_dsc)
            Text(promoText, style = TextStyle(color = colorResource(R.color.color_aeafae), fontSize = 16.sp, textDecoration = TextDecoration.Underline))
        }
        HorizontalDivider(thickness = 0.5.dp, color = colorResource(R.color.color_e1e1e1))
    }
    if (showDialog) {
        if (!promoCode.isNullOrEmpty()) {
            // Both dialog callbacks clear the flag, so dismissing and confirming both close the
            // dialog. The model call runs before the flag is cleared.
            RemovePromoCodeDialog({ showDialog = false }, {
                model.removePromoCode(promoCode)
                showDialog = false
            }, promoCode)
        } else {
            PromoCodeDialog({ showDialog = false }) { newCode ->
                model.updatePromoCode(newCode)
                showDialog = false
            }
        }
    }
}

@Composable
fun ShippingAddressBlock(address: SummaryShippingAddress?, model: OrderSummaryViewModel = viewModel()) {
    val activity: Activity? = LocalActivity.current
    // The State object itself, not its value, goes to shippingAddressBlockAction, so reading
    // busy.value there gives the flag's value at the moment it is read.
    val busy = model.isBusyFlow.collectAsState()
    // Falls back to "0" when no shipping address has been chosen yet
    val id = model.shippingAddressView.value?.id ?: "0"
    // Keyed on the busy flag, so this runs only when the flag changes. The summary's Edit sets it;
    // shippingAddressBlockAction clears it and opens the address list with the address selected when
    // it changed, so a later Edit sets it again and opens the list again.
    LaunchedEffect(busy.value) {
        // When the composition has no activity, the effect does nothing.
        if (activity != null) {
            shippingAddressBlockAction(model, activity, id, busy)
        }
    }
    if (address != null) {
        AddressBlockContent(address, model)
    }
}

@Composable
fun PaymentInfoBlock(info: PaymentInfo?, onClick: (Int) -> Unit) {
    if (info != null && !info.cardNum.isNullOrEmpty()) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .rippleClickable { onClick(0) }
            .padding(vertical = 12.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.payment), color = colorResource(R.color.color_3b3b3b), style = TextStyle(fontSize = 16.sp))
            Row {
                Text("${info.type} ${stringResource(R.string.TXT_END_IN)} ${info.cardNum}", style = TextStyle(color = Color.Gray))
                Image(painter = painterResource(R.drawable.arrow_right), contentDescription = null, modifier = Modifier.padding(start = 16.dp))
            }
        }
    }
}

@Composable
fun OrderSummaryPage(onClick: (Int) -> Unit, model: OrderSummaryViewModel = viewModel()) {
    val orderItems by model.orderItemsView.observeAsState(emptyList())
    val priceItems by model.priceItemsView.observeAsState(emptyList())
    val promoCode by model.promoCodeView.observeAsState()
    val shippingAddress by model.shippingAddressView.observeAsState()
    val paymentInfo by model.paymentInfoData.observeAsState()
    val dateOpts by model.upsellingsView.observeAsState(emptyList())
    val totalDesc by model.totalDescView.observeAsState()
    val isLoading by model.isLoadingFlow.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.verticalScroll(scrollState)) {
            // dateOpts.orEmpty() turns a null list from upsellingsView into an empty row of dates.
            OrderSummaryCard(orderItems, priceItems, promoCode, dateOpts.orEmpty(), shippingAddress, paymentInfo, onClick)
            // The 150dp spacer lets the last section scroll clear of the footer. The footer
            // overlays the bottom of the Box rather than sitting below the Column.
            Spacer(modifier = Modifier.height(150.dp))
        }
        // The footer reports the place-order tap as onClick(1), which tells it apart from the
        // payment row's 0.
        TotalSummaryFooter(Modifier.align(Alignment.BottomCenter), totalDesc, isLoading) { onClick(1) }
        // The scrollbar shares scrollState with the Column, so it tracks the same scroll position.
        VerticalScrollbar(Modifier
            .align(Alignment.CenterEnd)
            .fillMaxHeight()
            .padding(end = 4.dp), scrollState)
    }
}

@Composable
fun TotalSummaryFooter(modifier: Modifier = Modifier, totalDesc: String?, enabled: Boolean, onClick: () -> Unit) {
    Column(modifier = modifier
        .shadow(0.5.dp, RoundedCornerShape(0.dp))
        .background(colorResource(R.color.cta_transparent_bg))
        .fillMaxWidth()
        .padding(horizontal = 16.dp)) {
        if (totalDesc != null) {
            Row(modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(stringResource(R.string.total), style = TextStyle(color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Bold))
                Text(AnnotatedString.fromHtml(totalDesc), style = TextStyle(color = colorResource(R.color.color_ff1010), fontSize = 16.sp, fontWeight = FontWeight.Bold))
            }
            val debouncedClick = debounceClick { onClick() }
            CommonButton(stringResource(R.string.TXT_PAYMENT_PLACE_ORDER), Modifier
                .padding(bottom = 20.dp)
                .fillMaxWidth()
                .height(40.dp), enabled, onClick = debouncedClick)
        }
    }
}

@Composable
private fun AddressBlockContent(address: SummaryShippingAddress, model: OrderSummaryViewModel) {
    Column {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(stringResource(R.string.title_review_fragment), style = TextStyle(color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Bold))
            Spacer(modifier = Modifier.width(10.dp))
            Text(stringResource(R.string.TXT_EDIT), modifier = Modifier.debounceClick { model.editShippingAddress() }, style = TextStyle(color = colorResource(R.color.primary_color), fontSize = 16.sp, fontWeight = FontWeight.Medium, textDecoration = TextDecoration.Underline))
        }
        Spacer(modifier = Modifier.height(20.dp))
        Text(address.name ?: "", modifier = Modifier.padding(bottom = 6.dp), color = colorResource(R.color.color_3b3b3b), fontSize = 16.sp, style = TextStyle(lineHeight = 24.sp))
        Text(address.addressLine ?: "", modifier = Modifier.padding(bottom = 6.dp), color = colorResource(R.color.color_3b3b3b), fontSize = 16.sp, style = TextStyle(lineHeight = 24.sp))
    }
}

/**
 * Builds the callback that runs when the user picks an address. The order of steps matters.
 * updateAddressAndViewModel stores the address in Cart first, and isPrisonAddressFlow then reads
 * Cart's shipping address, so the prison check sees the newly picked one. A non-prison address
 * goes to the model at once; a prison address reaches it only through the photo check and the
 * rules agreement.
 */
internal fun createAddressCallback(activity: Activity, model: OrderSummaryViewModel): AddressCallback {
    return object : AddressCallback {
        override fun onAddressSelected(address: ShippingAddress) {
            updateAddressAndViewModel(activity, address)
            if (isPrisonAddressFlow()) {
                handlePrisonAddressFlow(activity, address, model)
            } else {
                updateViewModelWithAddress(model, address)
            }
        }
    }
}

internal fun createPrisonVerifyCallback(activity: Activity): PrisonVerifyCallback {
    return OrderSummaryPrisonVerifyCallback(activity)
}

private fun createPornIdentifyListener(activity: Activity, address: ShippingAddress, model: OrderSummaryViewModel): PornIdentifyListener {
    // When every photo was removed, the address is never applied to the model. The dialog's OK
    // button then finishes the host activity; otherwise the prison rules agreement follows.
    return OrderSummaryPornIdentifyListener(activity, address, model)
}

/**
 * Starts the prison photo check. It takes Cart's allowed and blocked photo lists, logs the start
 * event to Amplitude, and shows the result through PornIdentifyManager with a listener that
 * carries the picked address onward. The model's address is not changed here.
 */
internal fun handlePrisonAddressFlow(activity: Activity, address: ShippingAddress, model: OrderSummaryViewModel) {
    val noPornIdentifyList = Cart.getAllowedPhotos()
    val pornIdentifyList = Cart.getBlockedPhotos()
    AmplitudeEventHelper.prisonRestrictionsImageChecksStart()
    PornIdentifyManager.showPronIdentifyResult(activity, noPornIdentifyList, pornIdentifyList, createPornIdentifyListener(activity, address, model))
}

/**
 * Both exits run the same three steps in the same order: finish baseActivity, clear Cart's
 * identify list, then apply the address to the model. For example, with rules not agreed,
 * showRules false, skipRules false and an empty allowed-photo list, the condition is true and the
 * page is skipped. With rules not agreed and showRules true, the page always opens.
 */
internal fun handlePrisonRulesAgreement(baseActivity: BaseActivity, activity: Activity, address: ShippingAddress, model: OrderSummaryViewModel, showRules: Boolean, skipRules: Boolean) {
    // The prison rules page is skipped when already agreed, or when not forced and nothing is left to identify
    if (PornIdentifyManager.isPrisonRuleAgreed() || (!showRules && (skipRules || Cart.getAllowedPhotos().isEmpty()))) {
        baseActivity.finish()
        Cart.getInstance().clearPornIdentifyList()
        model.updateShippingAddress(address)
        return
    }
    val addressManager = ShippingAddressManager.getInstance()
    // The listener is registered before the address screen starts, so the agreement made there
    // runs the same finish, clear and update steps as the skip path. The intent is started from
    // activity, not baseActivity, and carries showPrisonRule set to true.
    ShippingAddressStatusHelper.setPrisonRuleAgreedListener {
        baseActivity.finish()
        Cart.getInstance().clearPornIdentifyList()
        model.updateShippingAddress(address)
    }
    val intent = ShippingAddressManager.createIntent(activity)
    intent.putExtra("showPrisonRule", true)
    activity.startActivity(intent)
}

/**
 * Returns true only when the photo check is on, the locale is US and Cart holds a shipping address
 * flagged as a prison address. A null address gives false.
 */
internal fun isPrisonAddressFlow(): Boolean {
    if (PornIdentifyManager.isIdentify() && Localize.isUS()) {
        val shippingAddress = Cart.getInstance().shippingAddress
        if (shippingAddress != null && shippingAddress.isPrisonAddress) {
            return true
        }
    }
    return false
}

internal fun shouldShowPrisonVerifyCallback(): Boolean {
    // This returns true only for the US locale with the photo check on, when MyDeals exist but
    // are not MyDeals-only, and some product's params carry a product_type_id other than 1.
    if (Localize.isUS() && PornIdentifyManager.isIdentify()) {
        if (MyDealsHelper.hasMyDealsProducts()) {
            if (!MyDealsHelper.getInstance().isMyDealsOnly()) {
                // The loop returns on the first product that qualifies, so later entries are not
                // read.
                for (entry in MDProductJsonManager.productJsonMap.entries) {
                    val params = (entry.value as JSONObject).optJSONObject("params")
                    // optInt returns 0 for a missing key, so a params object without
                    // product_type_id also counts as not 1 and gives true. A product with no
                    // params object is skipped.
                    if (params != null && params.optInt("product_type_id") != 1) {
                        return true
                    }
                }
            }
        }
    }
    return false
}

/**
 * Builds the dialog on baseActivity with MyDialogTheme. Its only button is OK, which finishes
 * activity.
 */
internal fun showAllPhotosRemovedDialog(baseActivity: BaseActivity, activity: Activity) {
    val builder = AlertDialog.Builder(baseActivity, R.style.MyDialogTheme)
    builder.setTitle(R.string.title_activity_porn_identify)
    builder.setMessage(R.string.pron_photo_all_removed)
    builder.setPositiveButton(R.string.TXT_OK) { _, _ -> activity.finish() }
    builder.create().show()
}

/**
 * Records the picked address in three places: Cart's current shipping address, the saved selected
 * address id, and a reload of the address list for the current account's email. It does not touch
 * the view model; updateViewModelWithAddress or the prison flow does that.
 */
internal fun updateAddressAndViewModel(activity: Activity, address: ShippingAddress) {
    Cart.getInstance().setShippingAddress(address)
    AddressBookHelper.saveSelectedAddressId(address.id)
    ShippingAddressRepository.getInstance().loadAddresses(Account.getEmail())
}

/**
 * This is the only step on the non-prison path that changes the model. The prison path calls
 * model.updateShippingAddress itself from handlePrisonRulesAgreement.
 */
internal fun updateViewModelWithAddress(model: OrderSummaryViewModel, address: ShippingAddress) {
    model.updateShippingAddress(address)
}
