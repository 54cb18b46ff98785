package com.zalrolix.common

import android.text.TextUtils
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The product JSON of the my-deals flow: the deals products offered (product key -> product JSON),
 * the JSON saved for the checkout and for the deals cart, the data ids of the products being made
 * (with the calendar book each points to and its status), the photo items of a BC upsell and the
 * file ids the server reported missing.
 */
object MDProductJsonManager {

    /** Key of the calendar product in [productJsonMap]. */
    private const val CALENDAR_KEY = "calendars"

    /** product key -> product JSON of the deals currently offered. */
    @JvmField
    val productJsonMap = LinkedHashMap<String, JSONObject>()

    /** data id -> id of the calendar book made for it. */
    @JvmField
    val dataIdMap = HashMap<String, String>()

    private val dataStatusMap = HashMap<String, Int>()

    /** The photo items of the products of a BC upsell. */
    private val photoItems = ArrayList<UploadPhoto>()

    /** File ids the server reported missing that the local cart does not hold. */
    private val missingFiles = ArrayList<String>()

    /** The deals were entered from the my-deals cart. */
    @JvmField
    var cameFromMyCart = false

    /** The product pages order a sku under its mapped code (MDSKUInfo.mappedSkuId) when it has one. */
    @JvmField
    var useMappedSkuId = false

    /** The cart item an "add another" is made for; null when none is being added. */
    @JvmField
    var addAnotherItem: String? = null

    /** An ordered item's design is reopened to be edited (its sizes are looked up by sku again). */
    var isEditingOrder = false

    /** The customer said no thanks to adding another item in this flow. */
    @JvmField
    var addAnotherDeclined = false

    /** The "add another item" flow. */
    object AddAnotherItem {
        @JvmStatic
        fun isActive(): Boolean = addAnotherItem != null
    }

    private var currentDataId: String? = null
    private var productInfoJson: String? = null
    private var savedProductJson: String? = null
    private var cartProductJson: String? = null
    private var savedCartProductJson: String? = null
    private var calendarJson: JSONObject? = null
    private var productJsonLoaded = false

    /** The upsell runs before checkout ("BC"). */
    @JvmStatic
    fun isBcMode(): Boolean = MDUpsellFrom.isFromBC(MDUpsellManager.getInstance().getUpsellFrom())

    /** The upsell runs after an order, on the order's photos. */
    @JvmStatic
    fun isOrderPhotoMode(): Boolean {
        val from = MDUpsellManager.getInstance().getUpsellFrom()
        return MDUpsellFrom.isPCU(from) && !MDUpsellFrom.isFromBC(from)
    }

    @JvmStatic
    fun hasDeals(): Boolean = productJsonMap.isNotEmpty()

    /** The deals upsell is on (MDUpsellManager.mdUpsellEnabled). */
    @JvmStatic
    val isEnabled: Boolean
        get() = MDUpsellManager.getInstance().mdUpsellEnabled

    /** The products offered, by product key (the same map as [productJsonMap]). */
    @JvmStatic
    val productJsons: LinkedHashMap<String, JSONObject>
        get() = productJsonMap

    /** Rebuilds the cart product JSON from the my-deals cart (see [refreshProductJson]). */
    @JvmStatic
    fun refresh() {
        refreshProductJson()
    }

    /** The key of the current deals product (MDUpsellManager's product info); null when none. */
    @JvmStatic
    fun getCurrentKey(): String? = MDUpsellManager.getInstance().productInfo?.productCode

    /**
     * The key the product is kept under in the saved product JSON (the products offered before
     * checkout): the key itself when the saved JSON holds it, else null.
     */
    @JvmStatic
    fun getSavedKey(key: String?): String? {
        val saved = savedProductJson
        if (key.isNullOrEmpty() || saved.isNullOrEmpty()) return null
        return try {
            if (JSONObject(saved).has(key)) key else null
        } catch (e: JSONException) {
            null
        }
    }

    @JvmStatic
    fun hasProduct(key: String?): Boolean = key != null && productJsonMap.containsKey(key)

    /** The current deals product (MDUpsellManager's product info) is declined: it leaves the offered products. */
    @JvmStatic
    fun skipCurrentProduct() {
        val code = MDUpsellManager.getInstance().productInfo?.productCode ?: return
        productJsonMap.remove(code)
    }

    /** The product offered after the current one is none: the current product is the last one offered. */
    @JvmStatic
    fun isLastProduct(): Boolean {
        val code = MDUpsellManager.getInstance().productInfo?.productCode
        return productJsonMap.size <= 1 || (code != null && productJsonMap.keys.last() == code)
    }

    /** The current product's design is dropped: its data id stops being the current one, its changes are forgotten. */
    @JvmStatic
    fun resetCurrentProduct() {
        clearDataId(currentDataId)
        clearChanges()
    }

    /** The products offered were changed since they were last saved. */
    @JvmField
    var hasPendingChanges = false

    /** Saves the products offered now (see [saveProductJson]). */
    @JvmStatic
    fun saveChanges() {
        saveProductJson()
    }

    @JvmStatic
    fun clearChanges() {
        hasPendingChanges = false
    }

    @JvmStatic
    fun hasPersonalNote(): Boolean = productJsonMap.values.any { it.has("personalNote") }

    // ---- data ids

    @JvmStatic
    fun getCurrentDataId(): String? = currentDataId

    /** The data id stops being the current one; its calendar book id is kept until [deleteData]. */
    @JvmStatic
    fun clearDataId(dataId: String?) {
        if (TextUtils.equals(currentDataId, dataId)) {
            currentDataId = null
        }
    }

    @JvmStatic
    fun getDataStatus(dataId: String?): Int = dataStatusMap[dataId] ?: 0

    @JvmStatic
    fun deleteData(dataId: String?) {
        clearDataId(dataId)
        dataIdMap.remove(dataId)
        dataStatusMap.remove(dataId)
    }

    // ---- photo items

    @JvmStatic
    fun getPhotoItems(): List<UploadPhoto> = ArrayList(photoItems)

    /** Puts the uploaded photo in place of the photo item with its item id. */
    @JvmStatic
    fun updateUploadPhoto(uploadPhoto: UploadPhoto) {
        for (i in photoItems.indices) {
            if (TextUtils.equals(photoItems[i].itemId, uploadPhoto.itemId)) {
                photoItems[i] = uploadPhoto
            }
        }
    }

    // ---- missing files

    @JvmStatic
    fun handleMissingFiles(fileIds: List<String>) {
        addMissingFiles(fileIds)
    }

    @JvmStatic
    fun addMissingFiles(fileIds: List<String>) {
        for (id in fileIds) {
            if (!missingFiles.contains(id)) {
                missingFiles.add(id)
            }
        }
    }

    @JvmStatic
    fun removeMissingFiles(fileIds: List<String>) {
        missingFiles.removeAll(fileIds.toSet())
    }

    // ---- product JSON

    @JvmStatic
    fun isProductJsonLoaded(): Boolean = productJsonLoaded

    /** Reads the saved product JSON back into [productJsonMap]. */
    @JvmStatic
    fun loadProductJson() {
        val json = savedProductJson
        if (!TextUtils.isEmpty(json)) {
            applyProductJson(json)
        }
        productJsonLoaded = true
    }

    /** The products offered, as one JSON object keyed by product key. */
    @JvmStatic
    fun getProductJson(): String {
        val json = JSONObject()
        for ((key, value) in productJsonMap) {
            json.put(key, value)
        }
        return json.toString()
    }

    /** Replaces the products offered with those of [json] (a JSON object keyed by product key). */
    @JvmStatic
    fun applyProductJson(json: String?) {
        productJsonMap.clear()
        try {
            val root = JSONObject(json ?: return)
            val keys = root.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                root.optJSONObject(key)?.let { productJsonMap[key] = it }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun updateProductJson(json: String?) {
        productInfoJson = json
    }

    @JvmStatic
    fun setProductInfoJson(json: String?) {
        productInfoJson = json
    }

    @JvmStatic
    fun saveProductJson(json: String?) {
        savedProductJson = json
    }

    @JvmStatic
    fun getSavedProductJson(): String? = savedProductJson

    /** Saves the products offered now (see [getProductJson]) as the saved product JSON. */
    @JvmStatic
    fun saveProductJson() {
        saveProductJson(getProductJson())
    }

    /**
     * Sets the flow up to add another of the current item: the offer counts as taken, and the
     * current data id (or, without one, the current product's key) is the item another is made for.
     */
    @JvmStatic
    fun prepareAddAnother() {
        addAnotherDeclined = false
        addAnotherItem = currentDataId ?: getCurrentKey() ?: ""
    }

    /** Drops the working copy of the products offered and the current data id (after a save). */
    @JvmStatic
    fun clearCache() {
        productJsonMap.clear()
        productInfoJson = null
        currentDataId = null
    }

    /** A pre-checkout upsell can be started again from the saved product JSON. */
    @JvmStatic
    fun isPreCheckoutUpsellAvailable(): Boolean = !TextUtils.isEmpty(savedProductJson)

    @JvmStatic
    fun clearSelection() {
        productJsonMap.clear()
        productInfoJson = null
    }

    @JvmStatic
    fun getDealsType(productJson: String?): Int {
        return try {
            JSONObject(productJson ?: return 0).optInt("dealsType")
        } catch (e: JSONException) {
            0
        }
    }

    // ---- cart product JSON

    /** Rebuilds the cart product JSON from the deals items of the my-deals cart. */
    @JvmStatic
    fun refreshProductJson() {
        val cart = MDCart.getInstance()
        val items = JSONArray()
        for (item in cart.getUpsellItems()) {
            val skus = JSONObject()
            for ((skuId, quantity) in item.skus) {
                skus.put(skuId, quantity)
            }
            items.put(JSONObject().put("itemId", item.itemId).put("skus", skus))
        }
        cartProductJson = if (items.length() == 0) null else JSONObject().put("cartID", cart.cartId).put("items", items).toString()
    }

    @JvmStatic
    fun getCartProductJson(): String? = cartProductJson

    @JvmStatic
    fun saveCartProductJson(json: String?) {
        savedCartProductJson = json
    }

    // ---- calendar

    /** Cancelled calendar: its product leaves the offered products, the JSON is kept for a restore. */
    @JvmStatic
    fun resetCalendarJson() {
        productJsonMap.remove(CALENDAR_KEY)?.let { calendarJson = it }
    }

    /** Puts the kept calendar JSON back among the offered products. */
    @JvmStatic
    fun restoreCalendarJson() {
        calendarJson?.let { productJsonMap[CALENDAR_KEY] = it }
    }

    @JvmStatic
    fun clearCalendarJson() {
        calendarJson = null
    }
}
