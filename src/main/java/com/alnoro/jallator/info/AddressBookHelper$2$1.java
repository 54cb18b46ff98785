package com.alnoro.jallator.info;

import com.jallator.shippingaddress.PrisonVerifyCallback;
import com.jallator.shippingaddress.entity.ShippingAddress;

/**
 * Returned by AddressBookHelper$2 when the US prison-verify conditions hold.
 */
class AddressBookHelper$2$1 implements PrisonVerifyCallback
{
    @Override
    public final void onStartOver(ShippingAddress shippingAddress) {
        throw null;
    }

    @Override
    public final void onNewAddress(ShippingAddress verifyReplyAddress) {
        throw null;
    }

    public AddressBookHelper$2$1() {}
}
