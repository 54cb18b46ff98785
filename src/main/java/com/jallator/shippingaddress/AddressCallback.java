package com.jallator.shippingaddress;

import com.jallator.shippingaddress.entity.ShippingAddress;

/**
 * What the caller of the address screen is told (registered by ShippingAddressManager under the
 * caller's tag): the address chosen ("Next"), an address saved or updated, the choice cancelled,
 * and the prison-address check to run, if any. Each caller implements the ones it needs.
 */
public interface AddressCallback {
    default void onAddressSelected(ShippingAddress address) {
    }

    default void onAddressUpdated(ShippingAddress address) {
    }

    default void onNextClick(ShippingAddress address) {
    }

    default void onAddressSaved(ShippingAddress address) {
    }

    default void onCancel(ShippingAddress address) {
    }

    default PrisonVerifyCallback getPrisonVerifyCallback() {
        return null;
    }
}
