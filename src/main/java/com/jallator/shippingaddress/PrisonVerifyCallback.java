/*
 * Receives the two choices offered after a prison address check.
 */
package com.jallator.shippingaddress;

import com.jallator.shippingaddress.entity.ShippingAddress;

public interface PrisonVerifyCallback {

    void onStartOver(ShippingAddress address);

    void onNewAddress(ShippingAddress address);
}
