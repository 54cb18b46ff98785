package com.zalrolix.ucd.fragment.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelvobex.lib.network.responses.product.B2BUucdShopProductResponse
import com.pelvobex.lib.network.responses.product.ProductAttribute
import com.pelvobex.lib.network.responses.product.UucdNextQuantityPriceInfo
import com.pelvobex.lib.network.responses.product.UucdProductDesign
import com.zalrolix.ucd.model.BusinessPriceListResponse
import com.zalrolix.ucd.model.BusinessPriceRequestItem
import com.zalrolix.ucd.model.UpsellProduct
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State of the B2B product page (B2BUucdPdpFragment): the option pickers' state of
 * [UucdViewModel] plus the product shown, its price at the current quantity, the favourite flag,
 * the thumbnails, and the business (bulk) price request of the "select sizes" dialog with its
 * totals.
 */
class B2BUucdViewModel : UucdViewModel() {

    companion object {
        /** The options of [product], in the order the page shows them. */
        fun attributesOf(product: B2BUucdShopProductResponse?): List<ProductAttribute?> =
            product?.attributes.orEmpty()
    }

    /**
     * A selection as a design lookup key ("attrId_valueId|..." over the product's options, see
     * [getSelectedOptions]); [isIncomplete] when some option has no value picked.
     */
    data class SelectedOptions(val selectionKey: String, val isIncomplete: Boolean)

    /** The product shown on the page; set once it has loaded. */
    val productResponse = MutableLiveData<B2BUucdShopProductResponse?>()

    /** The product shown on the page (same as [productResponse]). */
    val curProductData: LiveData<B2BUucdShopProductResponse?>
        get() = productResponse

    /** Id of the cart item being edited, when the page edits one. */
    var itemId: String? = null

    /** The selection last stored on the edited cart item ([updateEditItem]). */
    val editItemInfo = MutableLiveData<EditInfo?>()

    /** Thumbnails of the product's images. */
    val thumbnailUrls = MutableLiveData<List<String>?>()

    /** Price of the picked design at the current quantity and the next discount. */
    val nextQuantityPriceInfo = MutableLiveData<UucdNextQuantityPriceInfo?>()

    /** The product chosen in the page's "replace design" dialog. */
    val replaceDesignProduct = MutableLiveData<UpsellProduct?>()

    /** Whether the product is in the shopper's favourites. */
    val isFavorite = MutableLiveData<Boolean?>()

    /** The lines of the business (bulk) price request: one per value of the multi-pick option. */
    val mutableRequestItems = MutableLiveData<List<BusinessPriceRequestItem>?>()
    val requestItems: LiveData<List<BusinessPriceRequestItem>?>
        get() = mutableRequestItems
    val priceRequestItems: LiveData<List<BusinessPriceRequestItem>?>
        get() = mutableRequestItems

    private val _priceListResponse = MutableStateFlow<BusinessPriceListResponse?>(null)

    /** Totals of [requestItems], as [refreshBusinessPrice] last worked them out. */
    val priceListResponse: StateFlow<BusinessPriceListResponse?> = _priceListResponse

    /** The design of the product that the selection [key] ("attrId_valueId|...") gives. */
    fun findDesign(key: String): UucdProductDesign? = productResponse.value?.findDesign(key)

    /** The design of the product that [option] gives. */
    fun findProductDesign(option: SelectedOptions): UucdProductDesign? = findDesign(option.selectionKey)

    /**
     * The edited selection over the product's options as a design lookup key. Options without a
     * picked value are left out of the key and make it incomplete; with [includeDefaults] such an
     * option takes its first value instead.
     */
    fun getSelectedOptions(includeDefaults: Boolean): SelectedOptions {
        val values = editInfo.value?.selectedValues.orEmpty()
        var incomplete = false
        val key = attributesOf(productResponse.value).filterNotNull().mapNotNull { attribute ->
            val attrId = attribute.id ?: return@mapNotNull null
            val valueId = values[attrId]
                ?: if (includeDefaults) attribute.values?.firstOrNull { it != null }?.valueId else null
            if (valueId == null) {
                incomplete = true
                null
            } else {
                "${attrId}_$valueId"
            }
        }.joinToString("|")
        return SelectedOptions(key, incomplete)
    }

    /** Stores the edited selection on the cart item being edited ([itemId]). */
    fun updateEditItem() {
        if (itemId.isNullOrEmpty()) return
        editItemInfo.value = editInfo.value
    }

    /**
     * Works out the totals of [requestItems]: the sum of price x quantity, what that saves against
     * the displayed (list) prices, and no further quantity step.
     */
    fun refreshBusinessPrice() {
        val items = requestItems.value.orEmpty()
        var sale = 0f
        var save = 0f
        for (item in items) {
            val price = item.price.toFloatOrNull() ?: 0f
            val listPrice = item.priceDisplay.toFloatOrNull() ?: price
            sale += price * item.quantity
            if (listPrice > price) save += (listPrice - price) * item.quantity
        }
        _priceListResponse.value = BusinessPriceListResponse(salePriceTotal = sale, savePriceTotal = save)
    }

    /** Sets the wanted quantity of one request line and works the totals out again. */
    fun updateRequestItemQuantity(item: BusinessPriceRequestItem, quantity: Int) {
        mutableRequestItems.value = requestItems.value.orEmpty().map {
            if (it.attrId == item.attrId && it.valueId == item.valueId) it.copy(quantity = quantity) else it
        }
        refreshBusinessPrice()
    }
}
