/*
 * Holds process-wide upsell state shared between screens: the server upsell response, its type
 * letter and the cart items set aside while the upsell runs. reset can put those items back into
 * the cart and then clears the items, response and type. The other members only read the stored
 * response, items and type.
 */
package com.alnoro.jallator.workflow.pages.upsell

import com.jallator.shippingaddress.addressutil.SmartStreetVerify
import com.alnoro.jallator.Cart
import org.json.JSONObject
import java.util.Vector

object FreeSchnorrersHelper {
    @JvmField
    var upsellActive: Boolean = false

    @JvmField
    var upsellResponse: JSONObject = JSONObject()

    @JvmField
    val freeCartItems = Vector<Cart.CartItem>()

    @JvmField
    var upsellType: String = ""

    private val addMorePrintsImageUrls = hashMapOf(
        "portrait" to "https://cdn.printshop.example/images/backend/app_assets/FP/free_free_po/fp_pcu_add_more_prints_dynamic_v1%@.png",
        "landscape" to "https://cdn.printshop.example/images/backend/app_assets/FP/free_free_po/fp_pcu_add_more_prints_dynamic_horizontal%@.png"
    )

    /**
     * Restoring must come before freeCartItems is cleared, since the cart is rebuilt from that
     * list. upsellActive is left unchanged.
     */
    fun reset(restoreItemsToCart: Boolean) {
        if (restoreItemsToCart) {
            Cart.getInstance().clearCart()
            for (item in freeCartItems) {
                Cart.getInstance().addItem(item)
            }
        }
        freeCartItems.clear()
        upsellResponse = JSONObject()
        upsellType = ""
    }

    fun getUpsellText(fieldKey: String): String? {
        val upsellInfo = if (upsellResponse.has("free_post_upsell"))
            upsellResponse.optJSONObject("free_post_upsell") ?: JSONObject()
        else JSONObject()
        return when {
            upsellInfo.has(fieldKey) && !SmartStreetVerify.isEmptyField(fieldKey, upsellInfo) -> {
                // Placeholders are rewritten for String.format, so "Add %@ prints" becomes "Add %s
                // prints". An absent field, or one judged empty by SmartStreetVerify.isEmptyField,
                // gives null.
                upsellInfo.optString(fieldKey).replace("%@", "%s")
            }
            else -> null
        }
    }

    fun hasPendingItems(): Boolean =
        freeCartItems.any {
            // Only non-square items taller than wide count: width 4 with height 6 is pending,
            // while width 6 with height 4 is not.
            it.isSquare.not() && (it.width < it.height)
        }

    val isUpsellTypeBOrC: Boolean
        get() = isUpsellTypeB || upsellType.equals("C", ignoreCase = true)

    val isUpsellTypeB: Boolean
        get() = upsellType.equals("B", ignoreCase = true)
}
