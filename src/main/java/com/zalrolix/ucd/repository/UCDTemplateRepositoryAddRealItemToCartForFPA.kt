/*
 * Builds the parameters for adding the current product's item to the real cart, once that
 * product's prepared data is ready. It picks the items to submit and wraps them with upsell
 * details and, when the items qualify, a template entry into a workspace set. It then resolves a
 * cart item id from local storage or stored params, saves the result locally, and returns it.
 */
package com.zalrolix.ucd.repository

import com.zalrolix.MyDealsSDKManager
import com.zalrolix.common.MDProductJsonManager
import com.zalrolix.exp.JSONExt
import com.zalrolix.fpa.model.AddItemParams
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.getUpsellSource
import org.json.JSONObject

internal suspend fun buildAddRealItemToCartParams(): AddItemParams {
    var dataId = MDProductJsonManager.currentDataId()
    val pendingKey = MDProductJsonManager.getPendingKey(dataId)
    // This wait has to finish before dataMap is read below, because the entry for dataId is read
    // straight from that map.
    MDProductJsonManager.awaitPreparedData(dataId, pendingKey)

    val normalProductJson = MDProductJsonManager.getProductJson(false)
    val normalItems = normalProductJson.optJSONArray("items")
    val currentParams = MDProductJsonManager.dataMap[dataId]?.optJSONArray("items")
    // An item is kept only if its itemID matches the item at the same index in the stored params.
    // If none match, or there are no normal items, the stored items are used as they are and may
    // be null.
    val jobItems = if (normalItems != null) {
        JSONExt.filter(normalItems) { item, index ->
            currentParams?.optJSONObject(index)?.optString("itemID") == item.optString("itemID")
        }.takeIf { it.length() != 0 } ?: currentParams
    } else {
        currentParams
    }

    val rawProductInfo = MDProductJsonManager.dataMap[dataId]
        ?.optJSONObject("params")
        ?.optJSONObject("product_info_json")
    // If jobItems is null, this gives the string "null".
    val jobParams = jobItems.toString()
    val postUpsellMyDeals = JSONObject().apply {
        put("products", rawProductInfo?.optJSONArray("products"))
        put("banner", rawProductInfo?.optString("banner"))
        put("designer_welcome_banner", rawProductInfo?.optString("designer_welcome_banner"))
        put("add_another_banner", rawProductInfo?.optString("add_another_banner"))
        put("sequence_name", rawProductInfo?.optString("sequence_name"))
        put("product_type_id", rawProductInfo?.optString("product_type_id"))
        put("source", MyDealsSDKManager.getInstance().source)

        val rawMdUpsellFrom = MDUpsellManager.getInstance().rawMdUpsellFrom
        val upsellSource = rawMdUpsellFrom.getUpsellSource()
        put("upsell_source", upsellSource["upsell_source"])
        put("upsell_workflow", upsellSource["upsell_workflow"])
        put("upsell_entrance", upsellSource["upsell_entrance"])
    }.toString()
    val jobSubmitParams7 = JSONObject().apply {
        put("items", jobItems)
        // The upsell block is serialized above and parsed again here, so the locally saved string
        // and the submitted object carry the same content.
        put("post_upsell_mydeals", JSONObject(postUpsellMyDeals))
    }
    val productInfoJson = MyDealsSDKManager.getInstance().getProductInfo(null)
    val isItemsUcd = UCDTemplateRepository.isItemsUcd(jobItems)
    // A template is attached only when the product info has a uucd_template object and the items
    // count as UCD.
    if (productInfoJson != null && productInfoJson.optJSONObject("uucd_template") != null && isItemsUcd) {
        // Narrows the template to the first item's entry; e.g. itemID "A" with a template entry
        // under "A" gives {"A": {...}}. If nothing is found, the whole template object is sent
        // instead.
        val jsonObject = jobItems?.takeIf { it.length() > 0 }?.optJSONObject(0)?.let {
            val itemId = it.optString("itemID")
            productInfoJson.optJSONObject("uucd_template")?.optJSONObject(itemId)?.let { templateItem ->
                if (itemId.isNullOrEmpty()) return@let null

                JSONObject().apply {
                    put(itemId, templateItem)
                }
            }
        }

        if (jsonObject != null) {
            jobSubmitParams7.put("uucd_template", jsonObject)
        } else {
            jobSubmitParams7.put("uucd_template", productInfoJson.optJSONObject("uucd_template"))
        }
    }

    val workspaceSet = JSONObject().apply {
        put("workspace_set", jobSubmitParams7)
    }

    val localRealCartItem = UCDTemplateRepository.localDataSource.getRealCartItemById(dataId)
    // "-1" marks that no cart item id has been found yet.
    var cartId = localRealCartItem?.cartItemId ?: "-1"

    val linkedDataId = MDProductJsonManager.getLinkedDataId(dataId)
    val linkedWishListCartId = if (!linkedDataId.isNullOrEmpty()) {
        MDProductJsonManager.dataMap[linkedDataId]?.optJSONObject("params")?.optString("add_to_cart_item_id")
    } else null
    val jobCartItemId = if (dataId.isNotEmpty()) {
        MDProductJsonManager.dataMap[dataId]?.optJSONObject("params")?.optString("add_to_cart_item_id")
    } else null

    val lastDataId = MDProductJsonManager.lastDataId
    // Falls back to the last data id. Because dataId is reassigned here, the local save below is
    // stored under that id.
    if (cartId == "-1" && lastDataId.length > 0) {
        cartId = UCDTemplateRepository.localDataSource.getRealCartItemById(lastDataId)?.cartItemId ?: "-1"
        dataId = lastDataId
    }

    // The stored add_to_cart_item_id is used only when no id was found, there is no linked
    // wish-list id and no last data id.
    if (cartId == "-1" && linkedWishListCartId.isNullOrEmpty() && lastDataId.isEmpty() && !jobCartItemId.isNullOrEmpty()) {
        cartId = jobCartItemId
    }

    UCDTemplateRepository.localDataSource.insertOrReplaceRealCart(dataId, jobParams, postUpsellMyDeals, cartId)

    return AddItemParams(
        workspaceSetJson = workspaceSet.toString(),
        addItemId = if (cartId == "-1") "" else cartId,
        addToCardId = linkedWishListCartId
    )
}
