package com.zalrolix.fpa.viewmodel

import com.zalrolix.fpa.model.ShoppingCartUpselling
import com.zalrolix.ucd.model.UCDConfigurations

/**
 * The change a new cart quantity makes to an item's stored configurations: its options' quantity becomes
 * [quantity] (changed in place; null stays null).
 */
internal fun updateCartItemQuantityCallback(quantity: Int): (UCDConfigurations?) -> UCDConfigurations? = { config ->
    config?.customerConfig?.options?.quantity = quantity
    config
}

/**
 * The change a cart-level upgrade toggle makes to the configurations of the item it belongs to:
 * the upselling entry named by the upgrade's customConfigUpsellKey is chosen or not, as [isFree]
 * (the flag sent to the server) says.
 */
internal fun toggleCartUpsellCallback(isFree: Boolean, upselling: ShoppingCartUpselling): (UCDConfigurations?) -> UCDConfigurations? = { config ->
    config?.customerConfig?.upsellings
        ?.filter { it.upsellKey == upselling.customConfigUpsellKey }
        ?.forEach { it.selected = isFree }
    config
}
