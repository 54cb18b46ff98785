/*
 * Drives an order-summary screen from one checkout cart-pricing call. Every trigger (startup, a
 * date option choice, a promo code change or removal, a new address) launches requestResponse. It
 * builds RemoteCartParams, calls getCartPrice("checkout") and, on a good result, lets initData
 * turn the ShoppingCartResponse into LiveData for order items, price rows, promo code, shipping
 * address, shipping upsellings and total text, then onSuccess updates the address-error flow.
 * Failed results become exceptions passed to onError on the main thread. Promo code changes are
 * written to PromoCodeHelper's shared fields before the request is launched, not passed as
 * arguments.
 */
package com.alnoro.jallator.workflow.pages.fpa.vm

import android.app.Activity
import com.jallator.shippingaddress.ShippingAddressManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallator.shippingaddress.entity.ShippingAddress
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.workflow.pages.fpa.model.PaymentInfo
import com.alnoro.jallator.workflow.pages.fpa.model.PromoCode
import com.alnoro.jallator.workflow.pages.fpa.model.SummaryDateOption
import com.alnoro.jallator.workflow.pages.fpa.model.SummaryOrderItem
import com.alnoro.jallator.workflow.pages.fpa.model.SummaryPriceKeyValueItem
import com.alnoro.jallator.workflow.pages.fpa.model.SummaryShippingAddress
import com.alnoro.jallator.workflow.pages.fpa.repos.OrderSummaryRepository
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.zalrolix.fpa.api.FPAAddressInvalidException
import com.zalrolix.fpa.api.FPAApiException
import com.zalrolix.fpa.api.FPAApiStores
import com.zalrolix.fpa.model.CartUpsellingItem
import com.zalrolix.fpa.model.ShoppingCartResponse
import com.zalrolix.fpa.model.convertToOldShippingAddress
import com.zalrolix.fpa.repository.RemoteCartParams
import com.zalrolix.photoart.R
import com.zalrolix.swbusiness.utils.NetworkViewModel
import com.zalrolix.utils.CartParamsHelper
import com.zalrolix.utils.PromoCodeHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds one summary screen's cart state; each public action re-prices the whole cart, and every
 * view stream is rewritten from the latest response.
 */
class OrderSummaryViewModel(
    private val repository: OrderSummaryRepository
) : NetworkViewModel<ShoppingCartResponse>() {

    private val _orderItems = MutableLiveData<List<SummaryOrderItem>>()
    val orderItemsView: LiveData<List<SummaryOrderItem>> = _orderItems

    private val _priceItems = MutableLiveData<List<SummaryPriceKeyValueItem>>()
    val priceItemsView: LiveData<List<SummaryPriceKeyValueItem>> = _priceItems

    private val _promoCodeData = MutableLiveData<PromoCode?>()
    val promoCodeView: LiveData<PromoCode?> = _promoCodeData

    // server error code for an invalid shipping address
    private val addressErrorCode = 45

    private val _isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Exposed as the same MutableStateFlow, so observers can also write it; requestResponse sets
     * it true after a successful response and false only for the address-invalid code, leaving it
     * unchanged on other failures.
     */
    val isLoadingFlow:  MutableStateFlow<Boolean> = _isLoading

    // address validation code meaning the address is valid
    private val addressOkCode = 200

    private val _addressError = MutableStateFlow<Throwable?>(null)
    /**
     * Also exposed mutable: SelectNewAddressCallback writes null here before re-pricing with a
     * chosen address.
     */
    val addressErrorFlow = _addressError

    private val _shippingAddressData = MutableLiveData<SummaryShippingAddress>()
    val shippingAddressView = _shippingAddressData

    /**
     * Filled once in init from Account; a null card number becomes an empty string.
     */
    val paymentInfoData = MutableLiveData<PaymentInfo>()

    private val _upsellingsData = MutableLiveData<List<SummaryDateOption>?>()
    val upsellingsView = _upsellingsData

    private val _totalDescData = MutableLiveData<String>()
    val totalDescView = _totalDescData

    private val _isBusy = MutableStateFlow(false)
    /**
     * Only editShippingAddress writes this, always to true; nothing here resets it.
     */
    val isBusyFlow = _isBusy

    init {
        // Payment info is set before the first fetch so it is available while the cart loads.
        paymentInfoData.setValue(
            PaymentInfo(
                Account.cardType,
                Account.cCNumber.orEmpty()
            )
        )
        showLoading()
        fetchInitialData()
    }

    private fun initData(dataResponse: ShoppingCartResponse) {
        // Rebuilt from scratch on each response, so items removed server-side disappear from the
        // list.
        val orderItemsList = ArrayList<SummaryOrderItem>()
        for (checkItem in dataResponse.items) {
            val orderItem = SummaryOrderItem()
            orderItem.imageUrl = checkItem.previewImages
            orderItem.previewUrl = checkItem.previewUrl
            orderItem.previewFallbackUrl = checkItem.previewFallbackUrl
            orderItem.title = checkItem.title
            val options = ArrayList<String>()
            for (option in checkItem.mainOptions) {
                // Example: title "Size" with value "A4" gives "Size: A4"; an empty title gives
                // just "A4"; a null value with no title gives an empty string.
                var desc = option.value ?: ""
                val optionTitle = option.title
                if (!optionTitle.isNullOrEmpty()) desc = "$optionTitle: $desc"
                options.add(desc)
            }
            orderItem.options = options
            orderItemsList.add(orderItem)
        }
        _orderItems.value = orderItemsList

        // Rows keep a fixed order: subtotal, shipping, optional tax, optional discount, optional
        // credits, total.
        val priceItemsList = ArrayList<SummaryPriceKeyValueItem>()
        val subtotalTitle = Localize.getString(R.string.strSubtotalTXT)
        var subtotalDesc = dataResponse.subtotalWithoutCodeDesc
        // A preformatted server string wins; only when it is empty is the numeric amount formatted
        // locally, and shipping and total follow the same rule.
        if (subtotalDesc.isEmpty()) subtotalDesc =
            Localize.getRegionPrice(dataResponse.subtotalWithoutCode, false)
        priceItemsList.add(
            SummaryPriceKeyValueItem(
                subtotalTitle,
                subtotalDesc
            )
        )

        var shippingTitle = dataResponse.shippingName
        if (shippingTitle.isEmpty()) shippingTitle =
            Localize.getString(R.string.strStandardShippingTXT)
        var shippingValue = dataResponse.shippingDesc
        if (shippingValue.isEmpty()) shippingValue =
            Localize.getRegionPrice(dataResponse.shipping, false)
        priceItemsList.add(
            SummaryPriceKeyValueItem(
                shippingTitle,
                shippingValue
            )
        )

        // Tax, discount and credits have no numeric fallback: a null or empty description omits
        // the row entirely.
        val taxValue = dataResponse.taxDesc
        if (!taxValue.isNullOrEmpty()) priceItemsList.add(
            SummaryPriceKeyValueItem(
                Localize.getString(R.string.strSaleTaxTXT),
                taxValue
            )
        )

        val discountValue = dataResponse.discountDesc
        if (!discountValue.isNullOrEmpty()) priceItemsList.add(
            SummaryPriceKeyValueItem(
                Localize.getString(R.string.TXT_DISCOUNTS).removeSuffix(":"),
                discountValue,
                false,
                0xFFFF1010
            )
        )

        val creditsValue = dataResponse.storedCreditsDiscountDesc
        if (!creditsValue.isNullOrEmpty()) priceItemsList.add(
            SummaryPriceKeyValueItem(
                Localize.getString(R.string.TXT_CREDITS).removeSuffix(":"),
                creditsValue,
                false,
                0xFFFF1010
            )
        )

        var totalValue = dataResponse.totalDesc
        if (totalValue.isEmpty()) totalValue =
            Localize.getRegionPrice(dataResponse.total, false)
        priceItemsList.add(
            SummaryPriceKeyValueItem(
                Localize.getString(R.string.total),
                totalValue,
                true,
                0xFF424545
            )
        )
        _priceItems.value = priceItemsList

        val promoCodeStr = dataResponse.promoCode
        _promoCodeData.value = PromoCode(promoCodeStr,dataResponse.promoDescription)
        // A promo code stored by removePromoCode is cleared once any response has been applied.
        PromoCodeHelper.savedPromoCode = null

        val shippingAddress = convertToOldShippingAddress(dataResponse.shippingAddress)
        val shippingAddressId = shippingAddress.id
        // Null name parts become empty before joining, and trim removes the leftover space, e.g. a
        // null first name with last name "B" gives "B".
        val name =
            ((if (shippingAddress.firstName != null) shippingAddress.firstName else "") + " "
                    + (if (shippingAddress.lastName != null) shippingAddress.lastName else "")).trim()
        val address = shippingAddress.toAddressString()
        val shippingMessage = dataResponse.shippingMessage
        _shippingAddressData.value = SummaryShippingAddress(
            shippingAddressId, name, address, shippingMessage
        )

        val upsellings = dataResponse.upsellings
        // Stays null when the response has no upsellings; a list with no "shipping" entries yields
        // an empty list instead.
        var upsellingsItems: ArrayList<SummaryDateOption>? = null
        if (null != upsellings) {
            val shippingUpsellings = ArrayList<CartUpsellingItem>()
            for (arriveDate in upsellings) {
                // Only entries whose group is exactly "shipping" become date options, in server
                // order.
                if ("shipping" == arriveDate.upsellingGroup) {
                    shippingUpsellings.add(arriveDate)
                }
            }
            upsellingsItems = ArrayList(shippingUpsellings.size)
            for (arriveDate in shippingUpsellings) {
                val summaryDateOption = SummaryDateOption(
                    arriveDate.upsellName,
                    arriveDate.discount,
                    arriveDate.amountDesc,
                    arriveDate.selected
                )
                upsellingsItems.add(summaryDateOption)
            }
        }
        _upsellingsData.value = upsellingsItems
        // Same fallback as the total price row, published separately for the total text view.
        var totalDesc = dataResponse.totalDesc
        if (totalDesc.isEmpty()) totalDesc =
            Localize.getRegionPrice(dataResponse.total, false)
        _totalDescData.value = totalDesc
    }

    // Requests the checkout cart price in its own coroutine; errors are reported on the main thread.
    private suspend fun requestResponse(address: ShippingAddress? = null, selectDateOptionId:List<String>? = null){
        // Called for every request, not only the first load.
        showLoading()
        // Launched in viewModelScope, so this function returns before the network call finishes.
        viewModelScope.launch {
            try {
                val utmData = CartParamsHelper.utmData
                val params = RemoteCartParams(address, selectDateOptionId, utmData.utm, utmData.initiateCampaign)
                val response = ApiClient.getService(ApiClient.SourceType.FPA, FPAApiStores::class.java)
                    .getCartPrice("checkout", params)
                if (response.result) {
                    // View data is published before onSuccess runs, so observers see the new cart
                    // before the address-validation result is applied.
                    initData(response)
                    _isLoading.value = true
                    // A non-empty code error message is reported through onError, yet the response
                    // is still treated as a success.
                    if (response.codeErrMessage.isNotEmpty()) {
                        onError(FPAApiException(response.codeErrMessage))
                    }
                    withContext(Dispatchers.Main){
                        onSuccess(response)
                    }
                } else {
                    // When the result is false, error code 45 becomes FPAAddressInvalidException
                    // and any other code becomes FPAApiException; both are thrown into the catch
                    // below.
                    if (response.error == addressErrorCode) {
                        _isLoading.value = false
                        val apiEx = FPAAddressInvalidException(response.message)
                        throw apiEx
                    }else{
                        throw FPAApiException(response.message)
                    }
                }
            }catch (throwable: Throwable){
                withContext(Dispatchers.Main){
                    onError(throwable)
                }
            }
        }
    }


    override fun fetchInitialData() {
        // requestResponse already launches its own coroutine, so this outer launch only gives the
        // suspend call a scope.
        viewModelScope.launch {
            requestResponse()
        }
    }

    override fun onSuccess(data: ShoppingCartResponse) {
        super.onSuccess(data)
        // A null addressValidation leaves the previous address error in place; code 200 clears it,
        // and any other code sets an error carrying the server message.
        val addressValidation = data.addressValidation
        addressValidation?.let {
            if(it.code == addressOkCode){
                _addressError.value = null

            }else{
                _addressError.value = FPAAddressInvalidException(it.message)
            }
        }
    }

    fun onDateOptionSelected(dateOptionId: String) {
        viewModelScope.launch {
            // Sends a one-element list holding the chosen option id and no address.
            requestResponse(selectDateOptionId = arrayListOf(dateOptionId))
        }
    }

    fun removePromoCode(promoCode: String) {
        // The code to remove is stored on the shared helper first, so it is set before the request
        // starts.
        PromoCodeHelper.savedPromoCode = promoCode
        viewModelScope.launch {
          requestResponse()
        }
    }

    fun updatePromoCode(newPromoCode: String) {
        // Stored on the shared helper rather than in the request parameters, and set before the
        // request is launched.
        PromoCodeHelper.promoCode = newPromoCode
        viewModelScope.launch {
            requestResponse()
        }
    }

    /** Opens the entry of a new shipping address; the one saved is applied to this summary. */
    fun selectNewAddress(activity: Activity) {
        ShippingAddressManager.getInstance().startNewAddress(
            activity,
            com.alnoro.jallator.workflow.pages.fpa.fragment.OrderSummaryAddressCallback(activity, this)
        )
    }

    /** The summary's "Edit" on the address: setting the busy flag makes the page open the address list. */
    fun editShippingAddress() {
        _isBusy.value = true
    }

    fun updateShippingAddress(address: ShippingAddress) {
        viewModelScope.launch {
           // Re-prices the cart with this address and no date option selection.
           requestResponse(address = address)
        }
    }
}
