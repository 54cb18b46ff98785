package com.zalrolix.fpa.repository

import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.zalrolix.fpa.api.FPAApiStores
import com.zalrolix.fpa.model.CartUpsellingParams
import com.zalrolix.fpa.model.ShoppingCartResponse
import com.zalrolix.ucd.model.Upselling
import org.json.JSONObject

/**
 * The shopping cart's changes to single cart items on the FPA server; each call answers with the
 * repriced cart.
 */
class ShoppingCartRepository {

    private val api: FPAApiStores
        get() = ApiClient.getService(ApiClient.SourceType.FPA, FPAApiStores::class.java)

    /** Removes the item from the cart: its [quantity] copies are deleted. */
    suspend fun deleteItem(itemId: String, quantity: Int): ShoppingCartResponse =
        api.updateCartItem(itemId, JSONObject().put("delete", quantity.toString()).toString())

    /** Sets the item's upgrades to [upsellings] (each turned on or off by its selected flag). */
    suspend fun updateUpsellings(itemId: String, upsellings: List<Upselling>): ShoppingCartResponse =
        api.updateCartItem(itemId, CartUpsellingParams(upsellings).toString())
}
